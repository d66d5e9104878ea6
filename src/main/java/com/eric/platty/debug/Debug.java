package com.eric.platty.debug;

public class Debug
{
    public static enum LogLevels
    {
        DEBUG,
        RELEASE
    }
    
    public static LogLevels logLevel = LogLevels.DEBUG;
    
    public static int logStackTraceDepth = 5;
    
    public static void Log(String message)
    {
        if(logLevel == LogLevels.DEBUG)
        {
            String stackTrace = "";
            
            StackTraceElement [] traces = Thread.currentThread().getStackTrace();
            // Starts at index 2 to skip the getStackTrace and Log frames, so the printed trace
            // begins at the caller and holds at most logStackTraceDepth frames.
            for(int i = 2; i < traces.length && i < 2 + logStackTraceDepth; i++)
            {
                stackTrace += traces[i].toString() + "\n";
            }
            System.out.println(message + "\n" + stackTrace);  
        }
    }
}
