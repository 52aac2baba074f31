/*
 * Fetches a JSON description of a promotional notification once per process and posts it at most
 * once per ads_id. Creating the singleton starts a worker thread that downloads the text and
 * parses it into the shared json field. It then checks Property for a marker key and, when the key
 * is absent, stores it and builds and shows the notification. The Activity and small icon from the
 * first getInstance call serve as the database context, the notification context and the icon.
 */
package org.norrilor.extension.notifyads;

import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.norrilor.base.database.Property;
import org.norrilor.base.utils.async.AsyncTaskUtils;
import org.norrilor.base.utils.async.iface.IAsyncTask;
import org.norrilor.base.utils.async.iface.IAsyncTaskProgress;

public class NotifyAdsUtils {

    public static final String LOG_TAG = "NOTIFY_ADS";
    private JSONObject json = null;
    private int smallIcon = -1;
    private Activity activity;
    private static NotifyAdsUtils instance = null;

    public synchronized JSONObject getAdsObject() {
        return json;
    }

    /**
     * A top-level value that is not an object throws ClassCastException, which this catch does not
     * handle and load catches instead. A null or empty string leaves the previous json in place.
     */
    public synchronized void setJson(String jsonString) {
        try {
            if (jsonString != null && !jsonString.isEmpty()) {
                json = (JSONObject) new JSONTokener(jsonString).nextValue();
            } else {
                Log.i(LOG_TAG, "Run: setJson: jsonString empty");
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Run: setJson", e);
        }
        
    }

    private NotifyAdsUtils(Activity activity, int resIntSmallIcon) {
        Log.i(LOG_TAG, "Run: NotifyAdsUtils");
        this.activity = activity;
        this.smallIcon = resIntSmallIcon;   
        initAsyncTask();
    }

    /**
     * Only the first call's arguments are used; later calls return the existing instance and start
     * no new download.
     */
    public static NotifyAdsUtils getInstance(Activity activity, int resIntSmallIcon) {
        if (instance == null) {
            instance = new NotifyAdsUtils(activity, resIntSmallIcon);
        }

        return instance;
    }

    public void initAsyncTask() {
        AsyncTaskUtils.newAsyncTask(new IAsyncTask() {
            public void onTaskStart(IAsyncTaskProgress taskProgress) {
                Log.i(LOG_TAG, "Run: onTaskStart");
            }

            public void onTask(IAsyncTaskProgress taskProgress) {
                Log.i(LOG_TAG, "Run: onTask");
                load();
            }

            public void onTaskFinish(IAsyncTaskProgress taskProgress) {
                Log.i(LOG_TAG, "Run: onTaskFinish");
            }
        }, new IAsyncTaskProgress() {
            public void onChangeProgress(Object progress) {
                
            }
        });
    }

    private String getContentFromUrl(String url) {
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        
        try {
           DefaultHttpClient httpclient = new DefaultHttpClient();
           HttpPost httppost = new HttpPost(url);
           // Sends a POST with no body and takes the response entity's stream.
           HttpResponse response = httpclient.execute(httppost);
           HttpEntity entity = response.getEntity();
           is = entity.getContent();
        } catch (UnsupportedEncodingException e) {
           e.printStackTrace();
        } catch (ClientProtocolException e) {
           e.printStackTrace();
        } catch (IOException e) {
           e.printStackTrace();
        }
        
        try {
           // If the request failed, is is still null and this throws; the catch below logs it and
           // an empty string is returned.
           BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
           String line = null;
           
           while ((line = reader.readLine()) != null) {
        	   // readLine drops line endings and each line gets "\n" appended, e.g. "{}" comes
        	   // back as "{}\n".
        	   sb.append(line + "\n");
           }
           
           is.close();
           
        } catch (Exception e) {
           Log.e("Buffer Error", "Error converting result " + e.toString());
        }
        
        return sb.toString();
     }
    
    private void load() {
        try {
        	// The URL comes from the notify.url system property, with a built-in default when it
        	// is unset.
        	String jsonString = getContentFromUrl(System.getProperty("notify.url", "https://www.notify-host.example/_user_/notify.json"));
        	setJson(jsonString);
        	
        	checkAndShowAds();
        } catch (Exception e) {
            Log.e(LOG_TAG, "AsyncTask Error", e);
        }
    }

    private void checkAndShowAds() {
        try {
            if (getAdsObject() != null) {
                // E.g. ads_id 7 gives the key "notify_ads_7"; a missing ads_id throws
                // JSONException and nothing is shown.
                String propId = "notify_ads_" + getAdsObject().getString("ads_id");
                boolean isUsed = Property.getInstance(this.activity).isProperty(propId);
                Log.i(LOG_TAG, "isUsed: " + isUsed);
                if (!isUsed) {
                    // The marker is stored before the notification is built, so if showNotify then
                    // fails this ad is not tried again.
                    Property.getInstance(this.activity).setProperty(propId, true);
                    showNotify();
                }
            }
            
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error: checkAndShowAds", e);
        }
    }

    private void showNotify() {
        try {
            if (getAdsObject() != null) {
                // A missing intentUrl, contentTitle or contentText throws JSONException, which is
                // logged, and no notification appears.
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(getAdsObject().getString("intentUrl")));
                
                Notification notify = createNotify(this.activity, getAdsObject().getString("contentTitle"), getAdsObject().getString("contentText"), intent);
                
                showNotify(notify);
                Log.i(LOG_TAG, "Run: showNotify");
            }
        } catch (JSONException e) {
            Log.e(LOG_TAG, "Error: showNotify", e);
        }
    }

    public void showNotify(Notification notify) {
        // Auto-cancel removes the notification when it is tapped; the fixed id 1 makes each new
        // notification replace the previous one.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        NotificationManagerCompat.from(this.activity).notify(1, notify);
    }

    /**
     * The wearable extender keeps the icon shown on wearables; with a non-null intent, a tap opens
     * it through a PendingIntent with request code 0 and no flags.
     */
    public Notification createNotify(Context context, String contentTitle, String contentText, final Intent intent) {
        NotificationCompat.WearableExtender extender =
                new NotificationCompat.WearableExtender()
                        .setHintHideIcon(false);
        
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .extend(extender)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setSmallIcon(this.smallIcon);

        if (intent != null) {
            PendingIntent editIntent =
                    PendingIntent.getActivity(context, 0,
                            intent,
                            0);
            builder.setContentIntent(editIntent);
        }

        return builder.build();
    }
}
