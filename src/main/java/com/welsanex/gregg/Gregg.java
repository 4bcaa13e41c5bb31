/*
 * Launcher activity that unpacks the bundled "data" zip asset into the app's data folder before
 * the Google Play base activity sets up. Entries already on disk are left alone, so the full copy
 * runs only on first launch or after files are deleted.
 */
package com.welsanex.gregg;

import android.content.res.AssetManager;
import android.os.Bundle;
import android.util.Log;

import com.welsanex.pfgamekit.googleplay.PFGooglePlayActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Gregg extends PFGooglePlayActivity {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       // Runs before super.onCreate so the unpacked files exist before any base-class setup.
       extractAssets();
       Log.v("Gregg","onCreate");
	   super.onCreate(savedInstanceState);
    }
    
    
    /** Unpacks the "data" asset zip into /data/data/<package>/, skipping entries that already exist. */
    private void extractAssets(){
    	
    	int BUFFER = 2048;
    	String separator = "/";
    	String ZipFileDirectory = "data";
     	String TargetDirectory = ZipFileDirectory;
     	String packageName = getPackageName();
    	AssetManager assetManager = getAssets();
    	String zipName = ZipFileDirectory;
    	// The one "data" string serves as both the folder and the zip name, giving
    	// "/data/data/<package>/". With package com.example.app, an entry "maps/a.png" lands at
    	// /data/data/com.example.app/maps/a.png.
    	String targetFolder = separator + TargetDirectory + separator + zipName + separator + packageName + separator;

    	try {
    	InputStream instream = assetManager.open(zipName);
    	ZipInputStream zis = new ZipInputStream(instream);
    	try {
    	ZipEntry entry;
    	while ((entry = zis.getNextEntry())!=null)
    	{
    		
    		File path = new File(targetFolder  + entry.getName());
    		if (!path.exists()){
                if(entry.isDirectory()){
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                } else{
                    byte data[] = new byte[BUFFER];
                    // Bytes go to a ".part" file that is renamed only after a full write. An
                    // interrupted copy therefore never leaves a file at the final path, and the
                    // exists check retries that entry on the next launch.
                    File part = new File(path.getPath() + ".part");
                    FileOutputStream fout = new FileOutputStream(part);
                    BufferedOutputStream dest = new BufferedOutputStream(fout, BUFFER);
                   
                    int count;
                    try {
                    while ((count = zis.read(data, 0, BUFFER)) != -1) { 
                    	dest.write(data, 0, count); 
                    } 
                    dest.flush();
                    } finally {
                    dest.close();
                    }
                    part.renameTo(path);
                }
                }
    		}
    		} finally {
    		zis.close();
    		}
    		}
    	 

    	catch (Exception e){ 
    		// Any failure stops extraction of the remaining entries and is only printed; onCreate
    		// carries on.
    		e.printStackTrace();
    	}
    }



}
