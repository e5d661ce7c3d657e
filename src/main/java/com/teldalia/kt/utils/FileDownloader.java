/*
 * A Runnable that copies the response body from url into the file at destPath, on whatever thread
 * runs it. It connects with fixed timeouts and streams the body through a small buffer. Errors are
 * printed or ignored, never rethrown, so the caller learns nothing about the outcome except
 * through the file itself.
 */
package com.teldalia.kt.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class FileDownloader implements Runnable{
	
	final String url;
	final String destPath;
	
	FileDownloader(String url,String destPath){
		this.url = url;
		this.destPath = destPath;
	}
	@Override
	public void run() {
        URL myFileUrl =null;         
        try {           
             myFileUrl= new URL(url);       
        } catch (MalformedURLException e) {
             e.printStackTrace();       
        }   
        HttpURLConnection conn;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            conn= (HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);       
            // Both values are in milliseconds, so connecting and each read can block for up to 50
            // seconds.
            conn.setConnectTimeout(50000);
            conn.setReadTimeout(50000);
            conn.connect();
            bis = new BufferedInputStream(conn.getInputStream());
            bos = new BufferedOutputStream(new FileOutputStream(destPath));
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of stream. Each pass writes only the len bytes actually read,
            // which can be fewer than 1024.
            while((len=bis.read(buf,0,buf.length))!=-1){
                bos.write(buf,0,len);
            }
            // flush pushes the last partial buffer to the file before close.
            bos.flush();
            bos.close();

        } catch (MalformedURLException e) {
             e.printStackTrace();
        } catch (IOException e) {
             e.printStackTrace();
        } catch (Exception e2) {
        }finally{
        	// This close runs on every path, including after an exception partway through the
        	// copy. Failures while closing are ignored.
        	if(bos!=null)
				try {
					bos.close();
				} catch (IOException e) {}
			if(bis!=null)
				try {
					bis.close();
				} catch (IOException e) {}
        }
	}
	
}
