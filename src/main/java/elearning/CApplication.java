/*
 * On class load, a static block sets ConstantModule's package name and SD-card home folder, then
 * calls the static init.
 */
package elearning;

import com.chaoxing.other.util.ConstantModule;

import config.ResourceFactory;

import java.io.File;

import org.ebookdroid.EBookDroidApp;

public class CApplication extends EBookDroidApp {
    static {
        ConstantModule.packageName = "edu.zalteno.xncj";
        ConstantModule.homeFolder =
            new File(ResourceFactory.BASE_PATH_ON_SDCARD + "/chaoxing/sdk");
        init();
    }
}
