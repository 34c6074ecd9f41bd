/*
 * Downloads an update package into FileUtil.updateFile on the IntentService worker thread and
 * reports progress by broadcast. onHandleIntent reads the url and a setup flag, clears the shared
 * DELApplication.isStopUpdateThread stop flag and calls downloadUpdateFile. That method streams
 * the body in 1 KB chunks, checks the flag before each write and broadcasts each new progress
 * step. divide, sub and mul do the percentage arithmetic in BigDecimal. A completion broadcast
 * with data 100 follows a normal return, and com.update.failed follows any exception.
 */
package com.teltaria.sendman.service;

import android.app.IntentService;
import android.content.Intent;

import com.teltaria.sendman.DELApplication;
import com.teltaria.sendman.utils.FileUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载升级包的线程
 */
public class UpdateIntentService extends IntentService {
    /**
     * Used for both the connect and the read timeout, in milliseconds. Ten seconds without a
     * connection or without new data throws, and onHandleIntent turns that into com.update.failed.
     */
    private static final int TIMEOUT = 10 * 1000;// 超时
    private String app_name;
    private String app_url;
    /**
     * Chooses the action for progress broadcasts inside the loop only; the final 100 always goes
     * out as com.update.huidiao.
     */
    private boolean isFromSetUp=false;

    public UpdateIntentService() {
        super("UpdateIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        app_name = intent.getStringExtra("name");
        app_url=intent.getStringExtra("loadUrl");
        isFromSetUp = intent.getBooleanExtra("isFromSetUp",false);
        // Cleared first so that a stop set during an earlier download does not end this one.
        // Setting it to true while the download runs ends the copy loop.
        DELApplication.isStopUpdateThread = false;

        FileUtil.createFile("com.teltaria.sendman");
        try {
            // Returns the number of bytes written. A non-200 response returns 0 after sending its
            // own failed broadcast, so no completion broadcast follows it.
            long filesize = downloadUpdateFile(app_url,FileUtil.updateFile.toString());
            // a download the user stopped is not complete
            if (filesize > 0 && !DELApplication.isStopUpdateThread) {
                Intent finishintent = new Intent("com.update.huidiao");
                finishintent.putExtra("data", 100);
                sendBroadcast(finishintent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendBroadcast(new Intent("com.update.failed"));
        }

    }

    /**
     * 下载的方法
     * @param downloadUrl
     *            下载路径
     * @param filePath
     *            存放的文件路径
     * @throws Exception
     *             抛出的异常
     */
    public long downloadUpdateFile(String downloadUrl, String filePath)
            throws Exception {
        int count = 0;
        int progress_status = 0;
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        // Asks for an unencoded body so that getContentLength matches the bytes actually read.
        // With gzip, the length would be that of the compressed body while the stream is delivered
        // decompressed.
        conn.setRequestProperty("Accept-Encoding", "identity");
        FileOutputStream fos = null;
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            // the file is opened only for a served update, so a failure leaves it as it was
            fos = new FileOutputStream(filePath, false);
            InputStream is = conn.getInputStream();
            int contentLength = conn.getContentLength();
            byte buf[] = new byte[1024];
            int numread;
            while ((numread = is.read(buf)) != -1) {
                if (DELApplication.isStopUpdateThread) {
                    break;
                }
                fos.write(buf, 0, numread);
                count += numread;
                // 更新进度（循环内最多到99，100在下载结束后发出）
                double percent = sub(divide(mul(count,100), contentLength),1);

                // progress_status rises by at most one per chunk, whenever the rounded percent
                // minus one is higher than it, and the first chunk always reports 1. For example,
                // with a 10240-byte body read in full 1024-byte chunks, percent is 9.0 after the
                // first chunk and 19.0 after the second, yet 1 and then 2 are reported. The
                // reported value can therefore lag the real one.
                if (progress_status == 0 || percent > progress_status ) {
                    progress_status++;
                    Intent broadcast;
                    if(isFromSetUp){
                        broadcast = new Intent("com.update.huidiaoforsetup");
                    }else {
                        broadcast= new Intent("com.update.huidiao");
                    }
                    broadcast.putExtra("data", progress_status);
                    broadcast.putExtra("downloadCount", count);
                    broadcast.putExtra("totalSize", contentLength);
                    sendBroadcast(broadcast);
                }
            }
            is.close();
        }else {
            sendBroadcast(new Intent("com.update.failed"));
        }
        if (conn != null) {
            conn.disconnect();
        }
        if (fos != null) {
            fos.close();
        }
        return count;
    }

    /**
     * double除法
     * @param v1 被除数
     * @param v2 除数
     * @return 除法结果
     */
    public double divide(double v1,double v2){
        // Both operands go through Double.toString, so the BigDecimal holds the short decimal form
        // rather than the exact binary value. The quotient is rounded half up to two places, so
        // divide(102400, 10240) gives 10.00 and divide(100, 3) gives 33.33. A zero divisor throws
        // ArithmeticException.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
    /**
     * double减法
     */
    public double sub(double v1,double v2){
        // Exact subtraction with no rounding, unlike divide.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }
    /**
     * double乘法
     */
    public double mul(double v1,double v2){
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

}
