/*
 * Shows short toasts through one shared Toast with a custom layout, which is created on first use
 * and reused after that. The view and message TextView are held in static fields, so a new message
 * replaces the text of the current toast.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tonell.xsy.yezhu.R;

public class ToastUtil {
	private static TextView messageView;
	private static View toastView;
	private static Toast toast;
	
	public static void showResId(Context context, int resID){
		showToast(context, resID);
	}
	
	public static void showText(Context context, String msg){
		showToast(context, msg);
	}
	
	private static void showToast(Context context, Object message){
		if(toast == null){
			// The application context keeps the static toast from holding on to an activity.
			context = context.getApplicationContext();
			toastView = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
			if(toastView == null){
				// toast stays null here, so the next call tries to create it again.
				return;
			}
			toast = new Toast(context);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastView);
		}
		
		messageView = ButterKnife.findById(toastView, R.id.messageTextView);
		if(message instanceof String){
			messageView.setText((String)message);
		} else if(message instanceof Integer){
			messageView.setText((int) message);
		}else{
			return;
		}
		
		toast.show();
	}
}
