package app.telnelio.answer.maincontent;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPref_AppSettingsStatus {

	 private String mPrefName = "SharedPref_AppSettingsStatus";  //private sring type variable used for shared Preferance 
     private String SHAKE_SENSOR_ENABLE_KEY ="SHAKE"; 
     private String PROXIMITY_SENSOR_ENABLE_KEY ="PROXIMITY";
     private String PROXIMITY_ENABLE_SPEAKER_KEY="SPEAKER_PROXIMITY";
     private String SHAKE_ENABLE_SPEAKER_KEY="SPEAKER_SHAKE";
     private String SHAKE_ENABLE_VIBRATION_KEY = "VIBRATION_SHAKE";
     private String PROXIMITY_ENABLE_VIBRATION_KEY="VIBRATION_PROXIMITY";
     private String SHEKE_LEVEL_KEY="SHAKE_LEVEL";
     private String NOTIFICATION_BAR_KEY = "NOTIFICATION_BAR";
     private String NOTIFICATION_BAR_WHEN_CALL_COME_KEY = "NOTIFICATION_BAR_WHEN_CALL_COME";
     private String ACTIVATE_KEY = "ACTIVATE_APPLICATION";
     private String ACTIVATE_BUTTON_COUNT_KEY = "ACTIVATE_BUTTON_COUNT";
     
    static private SharedPref_AppSettingsStatus sSelf = null;
    Context mContext;

    SharedPref_AppSettingsStatus(Context context)
    {
        mContext = context;

    }

    public static SharedPref_AppSettingsStatus getInstance(Context context)
    {
        if (sSelf == null)
        {
            synchronized (SharedPref_AppSettingsStatus.class)
            {
                if(sSelf == null)
                {
                    sSelf = new SharedPref_AppSettingsStatus(context.getApplicationContext());
                }
            }

        }
        return sSelf;
    }

    
    
    /*SHARED PREFRANCE FOR SET THE STATUS OF PROXIMITY SENSOR*/
    public void setProximitySensorStatus(boolean status)
    {
      SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
      SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
      editor.putBoolean(PROXIMITY_SENSOR_ENABLE_KEY, status);
      editor.commit();
    }
    
    /*SHARED PREFRANCE FOR GET THE STATUS OF PROXIMITY SENSOR IS ON OR OFF*/
    public boolean getProximitySensorStatus()
    {
         SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
         return mMyGidimoPreferences.getBoolean(PROXIMITY_SENSOR_ENABLE_KEY, false);  
    }
    
    /*SHARED PREFRANCE FOR SET THE STATUS OF Shake SENSOR*/
    public void setShakeSensorStatus(boolean status)
    {
          SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
          SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
          editor.putBoolean(SHAKE_SENSOR_ENABLE_KEY, status);
          editor.commit(); 
    }
    
    /*SHARED PREFRANCE FOR GET THE STATUS OF SHAKE SENSOR*/
    public boolean getShakeSensorStatus()
    {
          SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
          return mMyGidimoPreferences.getBoolean(SHAKE_SENSOR_ENABLE_KEY, false); 
    }
    
    /*SHARED PREFERANCE FOR SET THE VALUE OF VIBRATION TRUE FOR SHAKE MODE */
    public  void setShakeVibrationStatus(boolean status)
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
        SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
        editor.putBoolean(SHAKE_ENABLE_VIBRATION_KEY, status);
        editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF VIBRATION IS ON OR OFF FOR SHAKE MODE */
    public boolean getShakeVibrationStatus()
    {
        SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
        return mMyGidimoPreferences.getBoolean(SHAKE_ENABLE_VIBRATION_KEY, false); 
    }
    
    /*SHARED PREFERANCE FOR SET THE VALUE OF VIBRATION TRUE FOR PROXIMITY MODE */
    public void setProximityVibrationStatus(boolean status)
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
        SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
        editor.putBoolean(PROXIMITY_ENABLE_VIBRATION_KEY, status);
        editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF VIBRATION IS ON OR OFF FOR PROXIMITY MODE */
    public boolean getProximityVibrationStatus()
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
        return mMyGidimoPreferences.getBoolean(PROXIMITY_ENABLE_VIBRATION_KEY, false); 
    }
    
    
    /*SHARED PREFERANCE FOR SET THE VALUE OF SPEAKER TRUE FOR PROXIMITY MODE */
    public void setProximitySpeakerStatus(boolean status)
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean(PROXIMITY_ENABLE_SPEAKER_KEY, status);
        editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF SPEAKER IS ON OR OFF FOR PROXIMITY MODE */
    public boolean getProximitySpeakerStatus()
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
        return info.getBoolean(PROXIMITY_ENABLE_SPEAKER_KEY, false); 
    }
    
    
    /*SHARED PREFERANCE FOR SET THE VALUE OF SPEAKER TRUE FOR SHAKE MODE */
    public void setShakeSpeakerStatus(boolean status)
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
        SharedPreferences.Editor editor = info.edit();
        editor.putBoolean(SHAKE_ENABLE_SPEAKER_KEY, status);
        editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF SPEAKER IS ON OR OFF FOR SHAKE MODE */
    public Boolean getShakeSpeakerStatus()
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
    	return info.getBoolean(SHAKE_ENABLE_SPEAKER_KEY, false); 
    }
    
    /*SHARED PREFERANCE FOR SET THE VALUE OF SHAKE LEVEL FOR SHAKE MODE */
    public void setShakeLevelStatus(int position)
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
        SharedPreferences.Editor editor = info.edit();
        editor.putInt(SHEKE_LEVEL_KEY, position);
        editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE VALUE OF SHAKE LEVEL FOR SHAKE MODE */
    public int getShakeLevelStatus()
    {
    	SharedPreferences info = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
        return info.getInt(SHEKE_LEVEL_KEY, 2); 
    }
    
    
    
    /*SHARED PREFERANCE FOR SET THE STATUS OF NOTIFICATION BAR*/
    public void setNoitificationStatus(int position_notification)
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
    	SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
    	editor.putInt(NOTIFICATION_BAR_KEY, position_notification);
    	editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF NOTIFICATION BAR*/
    public int getNoitificationStatus()
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
    	return mMyGidimoPreferences.getInt(NOTIFICATION_BAR_KEY, 1);  
    }
    
    /*SHARED PREFERANCE FOR SET THE STATUS OF NOTIFICATION BAR SHOW WHEN A CALL COME*/
    public void setNoitificationWhenCallComeStatus(boolean status)
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
    	SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
    	editor.putBoolean(NOTIFICATION_BAR_WHEN_CALL_COME_KEY, status);
    	editor.commit(); 
    }
    
    /*SHARED PREFERANCE FOR GET THE STATUS OF NOTIFICATION BAR SHOW WHEN A CALL COME*/
    public boolean  getNoitificationWhenCallComeStatus()
    {
    	SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
    	return mMyGidimoPreferences.getBoolean(NOTIFICATION_BAR_WHEN_CALL_COME_KEY, false);  
    }
    
    /*SHARED PREFERANCE FOR SET THE STATUS OF ACTIVATE APPLICATION*/
   public void setActivationStatus(boolean status)
   {
		SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
		SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
		editor.putBoolean(ACTIVATE_KEY, status);
		editor.commit(); 
   }

   /*SHARED PREFERANCE FOR GET THE STATUS OF ACTIVATE APPLICATION*/
   public boolean  getActivationStatus()
   {
		SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
		return mMyGidimoPreferences.getBoolean(ACTIVATE_KEY, true);  
   }
   
   /*SHARED PREFERANCE FOR SET THE ACTIVATE APPLICATION BUTTON PRESSED COUNT*/
   public void setActivationButtonCount(int activation_button_click_count)
   {
		SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);                 
		SharedPreferences.Editor editor = mMyGidimoPreferences.edit();
		editor.putInt(ACTIVATE_BUTTON_COUNT_KEY, activation_button_click_count);
		editor.commit(); 
   }
  
   /*SHARED PREFERANCE FOR GET THE ACTIVATE APPLICATION BUTTON PRESSED COUNT*/
   public int  getActivationButtonCount()
   {
		SharedPreferences mMyGidimoPreferences = mContext.getSharedPreferences(mPrefName, Context.MODE_PRIVATE);             
		return mMyGidimoPreferences.getInt(ACTIVATE_BUTTON_COUNT_KEY, 0);  
   }
	
}
