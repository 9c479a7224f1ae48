/*
 * Records uncaught exceptions in an hourly crash log file, then shuts the app down. Once init
 * registers the shared instance as the default handler, any uncaught throwable reaches
 * uncaughtException. That method writes version and device details plus the stack trace through
 * writeCrashLog, logs and flushes through Logger, waits one second and calls exitApp. Nothing is
 * captured before init runs.
 */
package app.crash;

import android.annotation.SuppressLint;
import android.content.Context;

import com.valsalio.framework.utils.AppContext;
import com.valsalio.framework.utils.DateTimeHelper;
import com.valsalio.framework.utils.StorageDirs;

import app.debug.Logger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;

public class CrashHandler implements Thread.UncaughtExceptionHandler {


    /**
     * Created eagerly; getInstance always returns this same object.
     */
    public static CrashHandler instance=new CrashHandler();
    public Context context;

    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");

    public static CrashHandler getInstance() {
        return instance;
    }


    public void exitApp() {
        AppContext.getActivityManager().finishAll();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    public void init(Context context) {
        // Keeps the application context, not the passed one, so an activity handed in is not
        // retained.
        this.context = context.getApplicationContext();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }


    public final void writeCrashLog(Throwable ex) {
        try {
            long ts = DateTimeHelper.now();

            String path = StorageDirs.getLogPath();
            // The name is only hour-precise (pattern yyyy-MM-dd-HH plus -crash.log), so every
            // crash within one clock hour maps to the same file.
            String fileName = fileNameFormat.format(ts)+"-crash.log";
            File logFile=new File(path,fileName);
            if(!logFile.exists()){
                logFile.createNewFile();
            }

            // FileWriter is opened without the append flag, so a later crash in the same hour
            // replaces the earlier report.
            PrintWriter pw=new PrintWriter(new BufferedWriter(new FileWriter(logFile)));
            pw.println();
            pw.println("错误发生时间：" + timeFormat.format(ts)
                    + String.format("(%s)", ts));
            pw.println();
            pw.println("App版本号：" + AppContext.getAppVersion());
            pw.println();
            pw.println("Android系统版本号：" + AppContext.getSystemVersion());
            pw.println("Android手机制造商：" + AppContext.getManufacturer());
            pw.println("Android手机品牌：" + AppContext.getBrand());
            pw.println("Android手机型号：" + AppContext.getModel());
            pw.println("Android手机CPU：" + AppContext.getCpuAbi());
            pw.println();

            ex.printStackTrace(pw);
            pw.println();

            pw.close();
        } catch (IOException e) {
            // I/O failures are logged here, and the remaining crash steps still run afterwards.
            Logger.error(CrashHandler.class.toString(), e);
        }
    }


    @Override
    public void uncaughtException(Thread t, Throwable e) {
        writeCrashLog(e);
        Logger.error("AppCrashHandler:" + e.getMessage(), e);
        Logger.flush();

        try {
            // Pauses for one second between flushing the logger and killing the process.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }

        //退出应用
        exitApp();
    }


}
