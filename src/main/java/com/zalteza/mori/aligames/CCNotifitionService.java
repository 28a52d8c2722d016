/*
 * Shows status-bar notifications for queued messages whose hour, minute and second match the
 * current local time, checked by a background thread once per second. Callers queue messages
 * through the static addMessage, so they need no service instance, and the shared list is
 * synchronized. Within each pass, checkPushStatue copies the due message's text into mmessage and
 * title, and showNotification reads them, so the two must run in that order on the same thread.
 * One-shot messages leave the list after firing; repeating ones stay and match again whenever the
 * clock reaches the same time.
 */
package com.zalteza.mori.aligames;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class CCNotifitionService extends Service{

    
    /**
     * Runs as the body of the service's single worker thread and loops until threadExit becomes
     * true.
     */
    public class PushThread implements Runnable{
    	/**
    	 * Checked at the top of each pass; when the thread already exists, onStart sets it back to
    	 * false.
    	 */
    	public boolean threadExit = false;
    	
		@Override
		public void run() {
			while(!threadExit)
			{
				try {
					// wake at the top of each clock second, so that no second is skipped
					Thread.sleep(1000 - System.currentTimeMillis() % 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				// checkPushStatue leaves only the last due message in mmessage and title, which
				// this call then shows.
				if(checkPushStatue()){
					showNotification();
				}
				
			}
		
		}
    	
    }
    
	/**
	 * This list is shared by the service thread and by addMessage and clearMessage; the scan in
	 * checkPushStatue holds its lock.
	 */
	static List<NotificationMessage> mMessageList = Collections.synchronizedList(new ArrayList<NotificationMessage>());
	
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	static CCNotifitionService myService = null;
	static boolean bThread = false;
	static PushThread mythread = null;
	/**
	 * Serves as the notification id and grows after each notify, so a new message adds its own
	 * entry instead of replacing the previous one.
	 */
	static int NotificationIndex = 0;
	
	/**
	 * Text of the message being shown. checkPushStatue writes it and showNotification reads it.
	 */
	String mmessage = "";
	String title = "";
	
	int key = 1;
	
	public CCNotifitionService()
	{
		System.out.println("CCNotifitionService.CCNotifitionService()");
	}
	
	
	public CCNotifitionService(Context context){
		
	}
	
    @Override
    public IBinder onBind(Intent arg0) {
            // Returning null means the service can be started but not bound.
            return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        
        myService = this;
    }

    @Override
    public void onStart(Intent intent, int startId) {
    	Log.v("mylog", "start service");
    	// mythread is static, so the process gets one worker thread; a repeated start only clears
    	// its exit flag.
    	if(mythread != null)
    	{
    		mythread.threadExit = false;
    	}
    	else
    	{
             mythread = new PushThread();
            	
            new Thread(mythread).start();
       }
       
    }

    @Override
    public void onDestroy() {
    	
    	super.onDestroy ();
    	
    }
    
    
    /**
     * Returns true if any message matches the current second. Example: at 10:30:00 with A
     * (10:30:00, repeat) then B (10:30:00, one-shot), A is loaded; when B matches, A is shown, B
     * is loaded and removed, and true makes the caller show B.
     */
    public boolean checkPushStatue()
    {
    	boolean found = false;
    	synchronized (mMessageList) {
    	    if(mMessageList.size() > 0) {
    	        // The time is read once, so every message in this pass is compared with the same
    	        // second.
    	        final Calendar c = Calendar.getInstance();
    	        final int hour = c.get(Calendar.HOUR_OF_DAY);
    	        final int min = c.get(Calendar.MINUTE);
    	        final int sec = c.get(Calendar.SECOND);
    	        for(int i = 0; i < mMessageList.size(); i++) {
    	            NotificationMessage temp = mMessageList.get(i);
                    // A null entry ends the scan there, so messages after it never fire while it
                    // stays in the list.
                    if (temp == null) {
                        Log.v("mylog", "null " + " " + i);
                        return found;
                    }
                    if(temp.hour == hour
    	        			&& temp.min == min && temp.sec == sec) {
    	        		// An earlier message due this same second is shown before its text is
    	        		// replaced; the caller shows the last one.
    	        		if (found) {
    	        		    showNotification();
    	        		}
    	        		mmessage = mMessageList.get(i).getMessage();
    	        		title = mMessageList.get(i).getTitle();
    	        		if (!temp.repeat) {
    	        		    // The post-decrement keeps i on the element that shifted into the
    	        		    // freed slot, so the next step does not skip it.
    	        		    mMessageList.remove(i--);
    	        		}
    	        		found = true;
    	        	}
    	        }
    	    }
    	}
    	
    	return found;
    }
    
    public void showNotification()
    {
    	// The message text is used both as ticker and as content text; sound is the only default
    	// switched on.
    	Notification notification = new Notification(R.drawable.icon, mmessage, System.currentTimeMillis());
    	
    	notification.defaults=Notification.DEFAULT_SOUND;
    	
    	// The tap intent targets the sg class with MAIN and LAUNCHER, and it needs the new-task
    	// flag because a service has no task of its own.
    	Intent it = new Intent(Intent.ACTION_MAIN);
    	it.setClassName(CCNotifitionService.this,
    			sg.class.getName());
    	it
    	.addCategory(Intent.CATEGORY_LAUNCHER);
    	it
    	.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
    			| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

    	PendingIntent pintent = PendingIntent.getActivity(CCNotifitionService.this, 0,
    			it, 0);

    	notification.setLatestEventInfo(CCNotifitionService.this, title,
    			mmessage, pintent);

	    notification.number = 1;
	    
	    NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	    mNotificationManager.notify(NotificationIndex, notification);
	    NotificationIndex++;
    }
    
    
    public static void addMessage(NotificationMessage message)
    {
    	// The synchronized list makes this add wait while a scan holds its lock.
    	mMessageList.add(message);
    }
    
    public static void clearMessage() {
        // Drops every queued message, repeating ones included.
        mMessageList.clear();
    }
}
