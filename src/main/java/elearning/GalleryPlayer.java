/*
 * Builds a vertical, scrolling list of local pictures from the resource that the base player read.
 * Each picture is followed by its title when it has one. When no picture can be shown, the base
 * class's close dialog opens instead.
 */
package elearning;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import config.Resource;
import config.ResourceFactory;

/**
 * Shows the pictures of a gallery resource (its children, or its own content) one under another.
 */
public class GalleryPlayer extends CustomPlayerFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no resource the list is empty. A resource without children is shown as its own
		// single picture.
		Resource[] items = resource == null ? new Resource[0]
				: resource.resources != null ? resource.resources : new Resource[] { resource };
		LinearLayout list = new LinearLayout(this);
		list.setOrientation(LinearLayout.VERTICAL);
		for (Resource r : items) {
			String path = ResourceFactory.resolvePath(r.content);
			if (!ResourceFactory.exists(path) || path.startsWith("http://"))
				continue;
			ImageView image = new ImageView(this);
			image.setAdjustViewBounds(true);
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			list.addView(image);
			if (r.title != null) {
				TextView text = new TextView(this);
				text.setText(r.title);
				list.addView(text);
			}
		}
		// No child views means no picture was added. The close dialog then takes over, and the
		// scroll view is never attached.
		if (list.getChildCount() == 0) {
			showCloseDialog("文件不存在");
			return;
		}
		ScrollView scroll = new ScrollView(this);
		scroll.addView(list);
		container.addView(scroll);
	}
}
