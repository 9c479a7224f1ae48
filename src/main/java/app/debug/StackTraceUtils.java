package app.debug;

import android.util.Log;

import java.util.Locale;

/**
 * 堆栈工具类
 */
public class StackTraceUtils {

    // 记录调用该工具方法的工具类名称，经过该类的方法将在堆栈信息中被忽略
    public static final String callerClassName = Logger.class.getName();

    /**
     * 从 callerClassName 所在的堆栈之后开始，将一定数量的堆栈格式化为字符串。
     * 若堆栈中没有该类，则从第一行开始。
     *
     * @param maxCount 最大的输出行数。
     * @return String 堆栈信息
     */
    public static String traceFromCaller(int maxCount) {
        // Frames run from innermost to outermost, so the scan meets Logger frames before the
        // frames of their callers.
        StackTraceElement[] e = Thread.currentThread().getStackTrace();
        int len = e.length, start = 0;
        for (int i = 0; i < len; i++) {
            // Stops at the first, innermost Logger frame, so any outer Logger frames are still
            // printed. With no Logger frame, start stays 0 and this utility's own frames are
            // included.
            if (e[i].getClassName().equals(callerClassName)) {
                start = i + 1;
                break;
            }
        }
        // 若指定了堆栈最大输出行数，则在最大范围内。
        int end = maxCount > 0 ? start + maxCount : len;
        // Start 4 with maxCount 3 gives end 7, which prints frames 4 to 6. An end past the stack
        // is clamped in formatTraceRange.
        return formatTraceRange(e, start, end);
    }

    /**
     * 从指定的起始行开始，格式化截取一定数量的方法调用堆栈
     *
     * @param e        StackTraceElement[]
     * @param start    开始行数
     * @param maxCount 最大的输出行数
     * @return String
     */
    public static String formatTrace(StackTraceElement[] e, int start, int maxCount) {
        int len = e.length;
        // 若指定了堆栈最大输出行数，则在最大范围内。
        int end = maxCount > 0 ? start + maxCount : len;
        return formatTraceRange(e, start, end);
    }

    /**
     * 返回格式化后的当前堆栈信息
     *
     * @param maxCount 最大的输出行数
     * @return String 堆栈信息
     */
    public static String currentTrace(int maxCount) {
        StackTraceElement[] e = Thread.currentThread().getStackTrace();
        // Always starts at frame 0, so the output begins with the frames of getStackTrace and this
        // method.
        int end = maxCount > 0 ? maxCount : e.length;
        return formatTraceRange(e, 0, end);
    }

    /**
     * 格式化方法调用栈中每一个元素
     *
     * @param element StackTraceElement
     * @return String 格式化后的信息
     */
    public static String formatElement(StackTraceElement element) {
        String className = element.getClassName();
        String fileName = element.getFileName();
        String methodName = element.getMethodName();
        int lineNumber = element.getLineNumber();
        String format = "at %s.%s(%s:%d)";
        // The fixed locale keeps %d output independent of the device locale. An unknown file name
        // prints as null, and line numbers can be negative.
        return String.format(Locale.CHINESE, format, className, methodName, fileName, lineNumber);
    }

    /**
     * 返回异常抛出时打印的堆栈信息
     *
     * @param throwable 待捕获堆栈信息的异常
     * @return String 堆栈信息
     */
    public static String throwableTrace(Throwable throwable) {
        // Android returns an empty string for null, and also when an UnknownHostException is
        // anywhere in the cause chain.
        return Log.getStackTraceString(throwable);
    }

    /**
     * 将堆栈从某一行起打印堆栈信息
     *
     * @param stackTraceElements trace元素
     * @param start              开始行数
     * @return String 堆栈信息
     */
    public static String formatTraceFrom(StackTraceElement[] stackTraceElements, int start) {
        int len = stackTraceElements != null ? stackTraceElements.length : 0;
        return formatTraceRange(stackTraceElements, start, len);
    }

    /**
     * 将堆栈某个范围内的行打印堆栈信息
     *
     * @param stackTraceElements trace元素
     * @param start              开始行数
     * @param end                结束行数
     * @return String 堆栈信息
     */
    public static String formatTraceRange(StackTraceElement[] stackTraceElements, int start, int end) {
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            // Null and empty arrays both yield this text, never an empty string.
            return "stackTrace is empty";
        }
        int len = stackTraceElements.length;
        // 无效的起始行，从堆栈的第一行开始打印信息。
        if (start < 0 || start >= len) {
            // A start at or past the end restarts from 0, so the whole stack is printed instead of
            // nothing.
            start = 0;
        }
        // 无效的结束行，打印到堆栈末尾
        if (end <= 0 || end > len) {
            // This also covers start + maxCount overflowing to a negative value.
            end = len;
        }
        StringBuilder builder = new StringBuilder();
        // If start is not below end, for example start 5 and end 3, the result is an empty string.
        for (int i = start; i < end; i++) {
            builder.append(formatElement(stackTraceElements[i]));
            builder.append("\n");
        }
        return builder.toString();
    }
}
