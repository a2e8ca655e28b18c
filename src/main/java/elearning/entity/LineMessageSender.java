/*
 * Builds an intent that reopens MainActivity with the message's fields as extras under ACTION and
 * wraps it in a PendingIntent. It then posts an auto-cancelling notification that shows the title
 * at the published time. On Android O and later, the line_message channel is created before the
 * builder uses it.
 */
package elearning.entity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.feifanuniv.elearningmain.R;

import elearning.MainActivity;
import elearning.constants.Constant;

/**
 * 把推送消息发成系统通知，点击后由MainActivity在通知标签下显示详情
 */
public class LineMessageSender {
	public static final String ACTION = "elearning.PUSH_MESSAGE_DETAIL_RECEIVER";
	private static final String CHANNEL = "line_message";

	public static void send(Context context, LineMessage msg) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(ACTION);
		// The explicit class name sends the intent to MainActivity even though it carries a custom
		// action.
		intent.setClassName(context.getPackageName(), MainActivity.class.getName());
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(Constant.LineMessageConstant.ID, msg.id);
		intent.putExtra(Constant.LineMessageConstant.TITLE, msg.title);
		intent.putExtra(Constant.LineMessageConstant.CONTENT, msg.content);
		intent.putExtra(Constant.LineMessageConstant.PUBLISH_TIME, msg.publishedTime);
		intent.putExtra(Constant.LineMessageConstant.HAS_READ, msg.hasRead);
		// Using the message id as the request code keeps one PendingIntent per message;
		// FLAG_UPDATE_CURRENT replaces the extras when the same id is sent again.
		PendingIntent pi = PendingIntent.getActivity(context, msg.id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
			// Creating a channel that already exists does not add a second one, so this runs on
			// every send.
			nm.createNotificationChannel(new NotificationChannel(CHANNEL, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(msg.title).setWhen(msg.publishedTime)
				.setContentIntent(pi).setAutoCancel(true);
		// Notifying with the same id replaces an earlier notification for that message instead of
		// adding another.
		nm.notify(msg.id, builder.build());
	}
}
