/*
 * Polls every 10 seconds while the SceneManager's running flag is true. Once the last recorded
 * activity is at least 120000 ms old, it sends an absence IQ get addressed to absence.<domain>.
 */
package unnamed;

import multime.MultiME;

final class AbsenceTimerThread extends Thread {
    private final SceneManager server;

    static {
        MultiME.classLoaded("dl");
    }

    private AbsenceTimerThread(SceneManager server1) {
        server = server1;
    }

    public final void run() {
        while (server.running)  {
            // after two minutes without activity, send an absence query
            if (System.currentTimeMillis() - 
                    SceneManager.lastActivityTime(server) >= 0x1d4c0L) {
                IqStanza iqstanza = new IqStanza("xxxx", "get", "tykom:iq:absence");
                String s = (new StringBuffer()).append("absence.").append(SceneManager.domain).toString();
                iqstanza.setAttribute("to", s);
                server.send(iqstanza);
            }
            try {
                // An interrupt is only logged; the loop keeps running until the running flag turns
                // false.
                Thread.sleep(10000L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }
    }

    public static void staticClinitSuperClone() {
        MultiME.classLoaded("dl");
    }

    public static void staticSuperCleaningRoutine() {
    }
}
