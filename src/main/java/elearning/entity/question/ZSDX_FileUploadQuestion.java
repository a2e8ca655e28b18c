package elearning.entity.question;

import elearning.entity.BaseEssayQuestion;

/** 附件题：学生答案为上传文件的地址 */
public class ZSDX_FileUploadQuestion extends BaseEssayQuestion {
}
