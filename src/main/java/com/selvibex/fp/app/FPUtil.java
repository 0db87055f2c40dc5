/*
 * Static helpers shared across the app: blank checks, Base64 of a file, a first-non-blank pick, a
 * cache directory path, relative time texts and compact counts. Both date converters parse text in
 * the yyyy-MM-dd HH:mm:ss pattern, take its millisecond gap to the current time, and hand that gap
 * to convertToReadDay, where the sign of maxDay decides how long gaps are worded.
 */
package com.selvibex.fp.app;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class FPUtil {

    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str){
        // Whitespace-only strings count as empty, so "  " is empty.
        return str == null || "".equals(str.trim());
    }

    public static boolean isEmpty(List array){
        return array == null || array.size() == 0;
    }

    /**
     * Reads the whole file into one array sized by its length and encodes it without line breaks;
     * a null, missing or non-regular file, or a read error, gives null.
     */
    public static String fileToBase64String(File file){
        String base64 = null;
        if (file != null && file.exists() && file.isFile()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                byte[] bytes = new byte[(int) file.length()];
                in.read(bytes);
                base64 = Base64.encodeToString(bytes, Base64.NO_WRAP).trim();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null){
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return base64;
    }


    /**
     * Returns the first argument that is neither null nor blank, or null when none is; for ("", "
     * ", "a") it returns "a".
     */
    public static String getNotEmptyValues(String ... attributes){
        if(attributes != null && attributes.length != 0){
            for(int i=0;i<attributes.length;i++){
                if(!isEmpty(attributes[i]))
                    return attributes[i];
            }
        }
        return null;
    }



    /**
     * Uses a fp_cache folder on external storage when that is mounted, otherwise under the app's
     * internal files directory; creates the folder if needed and returns the path with a trailing
     * slash.
     */
    public static String getCacheFile(Context context){
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getPath()+ "/fp_cache/";
        }else{
            path = context.getFilesDir().getPath() + "/fp_cache/";
        }
        File cacheDir = new File(path);
        if(!cacheDir.exists())
            cacheDir.mkdirs();
        return path;
    }




    /**
     * Words the time left until the given moment; a past or current time, whose gap is not
     * positive, yields the fixed ended text, unparsable text is returned as is, and blank input
     * yields a fixed no-date text.
     */
    public static String convertDateToReadForActivity(String source){
        String result;
        if(isEmpty(source)){
            return "无日期";
        }
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        try {
            Date date = format.parse(source);
            Date now = new Date();
            long diff = date.getTime()-now.getTime();
            // maxDay -1 lets gaps beyond 12 hours be worded as whole days instead of null.
            result = convertToReadDay(diff, -1);
            if(isEmpty(result)){
                result = "活动已结束";
            }
        } catch (ParseException e) {
            result = source;
            e.printStackTrace();
        }
        return result;
    }



    public static String convertDateToRead(String source){
        // Fills a fixed suffix template, so the relative text reads as time ago.
        return convertDateToRead(source, "%s前");
    }

    /**
     * Words the time since the given moment through formatstr; a 2-hour gap gives 2小时 inserted
     * into formatstr, while gaps over 36 hours or future times fall back to the bare date as
     * yyyy-MM-dd, and unparsable text is returned unchanged.
     */
    public static String convertDateToRead(String source, String formatstr){
        if(isEmpty(source)){
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        try {
            Date date = format.parse(source);
            Date now = new Date();
            long diff = now.getTime() - date.getTime();
            // maxDay 3 is positive, so only gaps up to 36 hours are worded and longer ones come
            // back null.
            source = convertToReadDay(diff, 3);
            if(!isEmpty(source)){
                source = String.format(formatstr, source);
            }else {
                format = new SimpleDateFormat("yyyy-MM-dd");
                source = format.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return source;
    }


    /**
     * Only the sign of maxDay matters. Examples: 90,000 ms gives "1分钟", and 5,000,000 ms gives
     * "1小时". Above 12 hours with a negative maxDay, the text is whole days, at least "1天", so 3
     * days 5 hours gives "3天". A non-positive divTime gives null.
     */
    public static String convertToReadDay(long divTime, int maxDay){
        String result = null;
        if(divTime <= 0){
            result = null;
        }else if(divTime < 1000){
            result = "1秒";
        }else if(divTime > 1000 && divTime < 60000){
            result = divTime/1000 + "秒";
        }else if(divTime > 1000*60 && divTime < 1000*60*60){
            result = divTime/1000/60 + "分钟";
        }else if(divTime > 1000*60*60 && divTime < 1000*60*60*12){
            result = divTime/1000/60/60 + "小时";
        }else if(divTime > 1000*60*60*12 && maxDay > 0 && divTime < 1000*60*60*36){
            // Rounds hours to the nearest day: 20 hours gives (20+12)/24 = 1, so 1天, and 30 hours
            // gives 42/24 = 1 as well.
            result = (divTime/1000/60/60 + 12)/24 + "天";
        }else if(maxDay < 0){
            divTime = divTime/1000/60/60/24;
            if(divTime <= 0){
                result = "1天";
            }else {
                result = divTime + "天";
            }
        }
        return result;
    }




    /**
     * Shortens large counts by truncated division plus a unit word; thresholds are strict, so
     * 10000 stays "10000", 25000 gives "2万+" and 3,500,000 gives "3百万+".
     */
    public static String convertIntToString(int num){
        if(num > (1*10*10*10*10*10*10*10*10)){
            return num / (1*10*10*10*10*10*10*10*10) + "亿+";
        }else if(num > (1*10*10*10*10*10*10*10)){
            return num / (1*10*10*10*10*10*10*10) + "千万+";
        }else if(num > (1*10*10*10*10*10*10)){
            return num / (1*10*10*10*10*10*10) + "百万+";
        }else if(num > (1*10*10*10*10)){
            return num / (1*10*10*10*10) + "万+";
        }
        return String.valueOf(num);
    }
}
