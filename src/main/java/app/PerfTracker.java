/*
 * Times named engine and session phases, but only while debug logging is enabled. startTiming
 * records a start time keyed by name and replaces any pending entry of that name. endTiming
 * removes the entry, computes the elapsed milliseconds and logs the result on the ContextUtils
 * background handler, so initialize must have run first. An end with no matching start is ignored,
 * and all callers share the static map.
 */
package app;

import androidx.annotation.RestrictTo;

import com.valsalio.global.voip.VoipConstants;

import app.debug.Logger;

import java.util.HashMap;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class PerfTracker {
   public static final String initEvent = "RTCEngine_init";
   public static final String peerConnectEvent = "RTCEngine_peer_connect";
   public static final String iceConnectEvent = "RTCEngine_ice_connect";
   public static final String iceGatheringEvent = "RTCEngine_ice_gathering";
   public static final String sessionConnectEvent = "Session_connect";
   public static HashMap<String, TimingEntry> timings = new HashMap();

   public PerfTracker() {
   }

   public static void startTiming(String eventName) {
      if (!VoipConstants.debugLogEnabled) {
      } else {
         if (timings.containsKey(eventName)) {
            timings.remove(eventName);
         }

         TimingEntry entry = new TimingEntry();
         entry.name = eventName;
         entry.startMillis = System.currentTimeMillis();
         timings.put(eventName, entry);
      }
   }

   public static void endTiming(final String eventName) {
      if (!VoipConstants.debugLogEnabled) {
      } else if (!timings.containsKey(eventName)) {
      } else {
         final TimingEntry entry = timings.remove(eventName);
         entry.endMillis = System.currentTimeMillis();
         // For example, a start at 1000 ms and an end at 1250 ms give 250, which is logged as the
         // event name followed by 250ms.
         entry.durationMillis = entry.endMillis - entry.startMillis;
         ContextUtils.postOn(new Runnable() {
            public void run() {
               PerfTracker.logTiming(eventName, entry);
            }
         }, true);
      }
   }

   public static void logTiming(String eventName, TimingEntry entry) {
      Logger.e(eventName + ":" + entry.durationMillis + "ms");
   }

   public static class TimingEntry {
      public String name;
      public long startMillis;
      public long endMillis;
      public long durationMillis;
   }
}
