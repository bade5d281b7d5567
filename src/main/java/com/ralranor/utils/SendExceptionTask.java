/*
 * Uploads the JSON reports saved in the app's private "debug" directory in one POST and deletes
 * them only when the server answers exactly "success". doInBackground records each file it managed
 * to parse in fileLists. onPostExecute, on the UI thread, uses that list to delete the files and
 * then discards it, so an instance runs once.
 */
package com.ralranor.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.ralranor.cmyx.Config;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendExceptionTask extends AsyncTask<String,Integer,Boolean>{

	Context context;
	public SendExceptionTask(Context ctx){
		context = ctx;
	}
	List<File> fileLists = new ArrayList<File>();
	@Override
	protected Boolean doInBackground(String... params) {
		File dir = context.getDir("debug", Context.MODE_PRIVATE);
		File[] files = dir.listFiles();
		JSONArray infoArray = new JSONArray();
		for(File file : files)
		{
			if(file.isFile())
			{
				byte[] data = FileUtils.openFile(file);
				if(data!=null)
				{
					try {
						// Files that are not valid JSON are skipped and left out of fileLists, so
						// they are never deleted and are read again on the next run.
						JSONObject json = new JSONObject(new String(data));
						infoArray.put(json);
						fileLists.add(file);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if(infoArray.length()>0){
			try {
				StringEntity se = new StringEntity(infoArray.toString());
				String result = NetWorkTask.sendPostHttpRequest(Config.URL_DEBUG,se);
				if(result!=null && result.equals("success")){
					return true;
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result)
    {
		super.onPostExecute(result);
    	if(result){
    		for(File file: fileLists){
    			file.delete();
    		}
    	}
    	fileLists.clear();
    	fileLists = null;
    }

}
