/*
 * Turns a presentation resource into a list of playable video and audio nodes and plays them one
 * at a time in a VideoView placed in the player's container. checkResources must run first and
 * return true, because init immediately plays the node at index 0. showDraw lets the user switch
 * nodes through a single-choice dialog. onPause and onResume carry the playback position across a
 * pause of the activity.
 */
package elearning.player.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.feifanuniv.elearningmain.R;

import config.Resource;
import config.ResourceFactory;

import elearning.SlidePlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the video/audio nodes of a presentation resource in SlidePlayer; the title bar's right
 * button lists the nodes to pick another one.
 */
public class Controler {
	private SlidePlayer player;
	private List<SlideNode> nodes = new ArrayList<SlideNode>();
	/**
	 * Index into nodes of the node now playing; showDraw uses it to preselect that node in the
	 * dialog.
	 */
	private int current = 0;
	private VideoView videoView;
	/**
	 * Milliseconds saved by onPause and sought to by onResume; play resets it to 0, so a newly
	 * chosen node starts from the beginning.
	 */
	private int position = 0;

	public Controler(SlidePlayer player) {
		this.player = player;
	}

	/** Collects the playable nodes; false when there is none whose file exists. */
	public boolean checkResources(Resource resource) {
		nodes.clear();
		if (resource == null)
			return false;
		// A resource without children counts as one node itself, so a single video resource gives
		// a list of one.
		Resource[] rs = resource.resources != null ? resource.resources : new Resource[] { resource };
		for (Resource r : rs) {
			SlideNode node = new SlideNode();
			// A child without its own title takes the parent's title.
			node.title = r.title != null ? r.title : resource.title;
			node.content = ResourceFactory.resolvePath(r.content);
			node.contentType = SlideManager.getContentType(r.content);
			// HTML nodes and media whose resolved file is absent are dropped without notice.
			if ((node.contentType == SlideNode.ContentType.VIDEO || node.contentType == SlideNode.ContentType.AUDIO)
					&& ResourceFactory.exists(node.content))
				nodes.add(node);
		}
		return !nodes.isEmpty();
	}

	public void init() {
		videoView = new VideoView(player);
		((FrameLayout) player.findViewById(R.id.player_container)).addView(videoView);
		play(0);
	}

	private void play(int index) {
		current = index;
		position = 0;
		SlideNode node = nodes.get(index);
		player.updateTitleBarStyle(String.valueOf(node.title));
		videoView.setVideoURI(node.content.startsWith("http://") ? Uri.parse(node.content) : Uri.parse("file://" + node.content));
		videoView.start();
	}

	public void onResume() {
		if (videoView != null) {
			videoView.seekTo(position);
			videoView.start();
		}
	}

	public void onPause() {
		if (videoView != null) {
			position = videoView.getCurrentPosition();
			videoView.pause();
		}
	}

	public void fullScreen() {
		player.showTilteBar(true);
	}

	public void showDraw() {
		String[] titles = new String[nodes.size()];
		for (int i = 0; i < titles.length; i++)
			titles[i] = String.valueOf(nodes.get(i).title);
		new AlertDialog.Builder(player).setSingleChoiceItems(titles, current, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				play(which);
			}
		}).show();
	}

	public void onFinish() {
		if (videoView != null)
			videoView.stopPlayback();
	}
}
