/*
 * Opens the viewer that fits a course Branch's resources. openActivity first drops calls that come
 * within one second of the previous call. chooseActivity then goes straight to gotoActivity for a
 * single resource, or shows a dialog with one button per resource. gotoActivity resolves a
 * referenced resource, picks the PDF, HTML, gallery, slide or homework page by its type, and then
 * creates a study record.
 */
package elearning.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.feifanuniv.elearningmain.R;

import config.Resource;

import elearning.App;
import elearning.CustomActivity;
import elearning.GalleryPlayer;
import elearning.HtmlPlayer;
import elearning.MainActivity;
import elearning.SlidePlayer;
import elearning.constants.PageIdBase;
import elearning.entity.Branch;
import elearning.entity.ConfigManager;
import elearning.entity.ELearningManager;
import elearning.entity.ImgTextBtnInfo;
import elearning.player.component.SlideManager;
import elearning.player.component.SlideNode;
import elearning.view.page.component.ImgTextBtn;

import java.io.File;

import org.ebookdroid.ui.viewer.ViewerActivity;

public class GotoCommand {

	/**
	 * These are the extra keys the player activities must read back: the resource, the continue
	 * flag and the error text.
	 */
	public final static String INTENT_RESOURCE="PLAYER_ID" ;
	public final static String INTENT_PLAYER_CONTINUE="PLAYER_IS_CONTINUE" ;
	public final static String INTENT_PLAYER_ERROR="PLAYER_ERROR" ;
	
	public final static String INTENT_EXAM_TYPE="EXAM_TYPE" ;
	public final static String INTENT_EXAM_STATUS="EXAM_STATUS" ;
	public static final String INTENT_EXAM_MODE = "EXAM_MODE";
	
	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set here, so context must be an Activity for startActivity to
	 * succeed. The slide player methods set that flag.
	 */
	private static void gotoHtmlPlayActivity(Context context,Resource resourceInstance)
	{
		Intent intent = new Intent();
		intent.putExtra(INTENT_RESOURCE,resourceInstance) ;
		intent.setClass(context,HtmlPlayer.class);		
		context.startActivity(intent);
	}
	
	private static void gotoSlidePlayerActivity(Context context,Resource resourceInstance,boolean isContinue)
	{
		Intent intent = new Intent();
		
		intent.putExtra(INTENT_RESOURCE,resourceInstance) ;
		intent.putExtra(INTENT_PLAYER_CONTINUE, isContinue);
		intent.setClass(context,SlidePlayer.class);	
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void gotoSlidePlayerActivityWhileError(Context context,Resource resourceInstance,String playerError)
	{
		Intent intent = new Intent();
		
		intent.putExtra(INTENT_RESOURCE,resourceInstance);
		intent.putExtra(INTENT_PLAYER_ERROR, playerError);
		intent.setClass(context,SlidePlayer.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	
	public static void gotoGalleryPlayerActivity(Context context,Resource resourceInstance)
	{
		Intent intent = new Intent();
		
		intent.putExtra(INTENT_RESOURCE,resourceInstance) ;
		intent.setClass(context,GalleryPlayer.class);		
		context.startActivity(intent);
	}
	public static void gotoPdfActivity(Context context,Resource resourceInstance)
	{
		String path=resourceInstance.content;
		
		gotoPdfActivity(context,path);
	}
	
	public static void gotoPdfActivity(Context context,String path){
		try {
			Intent intent = new Intent();
			intent.setClass(context, ViewerActivity.class);
			intent.setPackage(context.getPackageName());
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(
					path.contains("http://") || path.contains("https://") ? Uri.parse(path) : Uri.fromFile(new File(path)), "application/pdf");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This field is static, so the throttle is shared by every caller. It starts at 0, so the
	 * first call passes.
	 */
	private static long firstTime ;//用于控制界面跳转速度
	public static void openActivity(Context context,Branch sourceBranch,boolean isContinue)
	{
		// Rejected calls also move firstTime forward. With taps at 0, 600 and 1200 ms, only the
		// tap at 0 opens anything, and the next open needs a gap of at least one second.
		long secondTime = System.currentTimeMillis();  
		if (secondTime - firstTime < 1000) 
        {  
			firstTime = secondTime;
			return;
        }
		else
		{
			firstTime = secondTime;
			chooseActivity(context,sourceBranch,isContinue);
		}
	}
	
	private static void chooseActivity(Context context,Branch sourceBranch,boolean isContinue)
	{
		// A null resources array opens nothing. An empty array goes to the dialog, which then has
		// no buttons.
		if(sourceBranch.resources != null)
		{
			if(sourceBranch.resources.length == 1)// 只有一个资源直接跳转
			{
				gotoActivity(context,sourceBranch,isContinue);
			}
			else //否则弹出资源列表
			{
				showChooseDialog(context,sourceBranch,isContinue);
			}
		}
	}
	
 
    private static void showChooseDialog(final Context context,Branch branch, boolean isContinue)//弹出对话框兼容同一级页面不同资源
    {
    	
    	final Dialog dialog = new Dialog(context,R.style.style_dialog);
    	LinearLayout layout = new LinearLayout(context);
    	layout.setOrientation(LinearLayout.VERTICAL);
    	layout.setGravity(Gravity.CENTER);
    	
    	LayoutParams layoutparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	layout.setLayoutParams(layoutparams);
    	
    	LayoutParams itemParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	int margin = context.getResources().getDimensionPixelSize(R.dimen.itb_margin);
    	itemParams.setMargins(margin, margin, margin, margin);
    	
    	ConfigManager config = new ConfigManager();
    	for (int i = 0; i < branch.resources.length; i++) {
    		ImgTextBtn itbView = null;
    		try {
				ImgTextBtnInfo info = new ImgTextBtnInfo();
				info.resBg = config.getImgTextBtnInfoBgResId(1);
				//先判断资源加载的方式
				Resource res = branch.resources[i];
				// A resource given only by referencePath is loaded first so that its type can
				// choose the icon. A null type leaves the icon and text unset.
				if(res.resourceType == null && res.referencePath != null)
				{
					res = ELearningManager.loadResource(res.referencePath);
				}
				String resType = res.resourceType;
				if(resType != null){
					// Icon id 1001 with 视频 marks video, and 1002 marks text or gallery. A gallery
					// button shows the branch title, and any other type is shown as video.
					if (resType.equalsIgnoreCase("content")) {
						SlideNode.ContentType contentType = SlideManager.getContentType(res.content);
						if (contentType == SlideNode.ContentType.VIDEO) {
							info.resIcon = config.getImgTextBtnInfoIconResId(1001);
							info.Text = "视频";
						} else {
							info.resIcon = config.getImgTextBtnInfoIconResId(1002);
							info.Text = "文本";
						}
					} else {
						if(resType.equalsIgnoreCase("gallery")){
							info.resIcon = config.getImgTextBtnInfoIconResId(1002);
							info.Text = branch.title;
						}else{
							info.resIcon = config.getImgTextBtnInfoIconResId(1001);
							info.Text = "视频";
						}
					}
				}
				
				
				// Each button carries a Branch built around its one resource. The click reads that
				// Branch back from the tag and calls chooseActivity directly, so it skips the
				// one-second throttle and passes isContinue as true.
				Branch itemBranch = new Branch(branch.title, branch.id, res, branch.courseWareType);
				itbView = new ImgTextBtn(context, info);
				itbView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Branch branch = (Branch)v.getTag();
						chooseActivity(context, branch, true);
						dialog.cancel();
					}
				});
				itbView.setTag(itemBranch);
				itbView.setAvailable(true);
			} catch (Exception e) {
				continue;
			}
    		layout.addView(itbView, itemParams);
		}
    	dialog.getWindow().setGravity(Gravity.CENTER);
    	Animation enter = AnimationUtils.loadAnimation(context, R.drawable.dialog_enter);
    	layout.startAnimation(enter);
    	dialog.setContentView(layout);
    	dialog.show();
    }
    
    private static void createRecord(Context context, Branch branch)
    {
    	if(branch.needRecord)
    		App.getStudyRecordAction().createRecord(branch.courseWareType,
    				branch.id, branch.title);
    }
	/**
	 * Only the first resource is used. It needs a non-null resourceType after any reference is
	 * loaded, and the content type also needs a non-null content.
	 */
	private static void gotoActivity(Context context,Branch branch, boolean isContinue) {
		Resource resouce;
		LogUtil.e("ChooseActivity", branch.resources[0].content);
		resouce = branch.resources[0];
		if(resouce.referencePath != null)
		{
			resouce = ELearningManager.loadResource(resouce.referencePath);
		}
		// Missing id and title are filled from the branch by writing into the resource object
		// itself.
		if(resouce.id == null) resouce.id = branch.id;
		if(resouce.title == null) resouce.title = branch.title;
		String resType = resouce.resourceType;
		if(resType.equalsIgnoreCase("content")) {
			String current = resouce.content;
			// The suffix check is case-sensitive: a.pdf opens the PDF viewer, while a.PDF falls
			// through to the video or HTML check.
			if(current.endsWith("pdf")){
				gotoPdfActivity(context, resouce);
			} else {
				SlideNode.ContentType contentType = SlideManager.getContentType(current);
				if (contentType == SlideNode.ContentType.VIDEO) {
					// Video content is wrapped by generatePresentationResourceByRes so that
					// SlidePlayer receives it in presentation form.
					gotoSlidePlayerActivity(context, generatePresentationResourceByRes(resouce), true);
				} else {
					gotoHtmlPlayActivity(context, resouce);
				}
			}
		} else if(resType.equalsIgnoreCase("Content_Html"))
		{
			gotoHtmlPlayActivity(context, resouce);
		}
		else if(resType.equalsIgnoreCase("Content_Pdf_No_Record")){
			// 此类资源不创建学习记录
			gotoPdfActivity(context,resouce);
			// Returning here skips createRecord, so this type never gets a study record.
			return;
		}
		
		else if(resType.equalsIgnoreCase("gallery"))
		{
			gotoGalleryPlayerActivity(context, resouce);
		}
		else if(resType.equalsIgnoreCase("Presentation"))
		{
			gotoSlidePlayerActivity(context, resouce, true);
		}
		else if(resType.equalsIgnoreCase("exam"))
		{
			// Exam resources open the homework page inside the current CustomActivity instead of
			// starting a new activity. Nothing happens if there is no current activity.
			CustomActivity fatherActivity = (CustomActivity)MainActivity.instance.getCurrentActivity();
			if(fatherActivity != null)
				fatherActivity.openNewPage(PageIdBase.CoursePageId.HOMEWORK);
		}
		
		// Every other type reaches this line, including unmatched types, so they still create a
		// record when needRecord is set.
		createRecord(context,branch);
	}
	
	/**
	 * Builds an HtmlPresentation that copies id, title and content, and holds one Video child with
	 * id v-1 and the same content.
	 */
	public static Resource generatePresentationResourceByRes(Resource res) {
		Resource resource = new Resource();
		resource.resourceType = "HtmlPresentation";
		resource.id = res.id;
		resource.title = res.title;
		resource.content = res.content;
		
		Resource videoResource = new Resource();
		videoResource.resourceType = "Video";
		videoResource.id = "v-1";
		videoResource.content = res.content;
		
		resource.resources = new Resource[1];
		resource.resources[0] = videoResource;
		
		return resource;
	}
}
