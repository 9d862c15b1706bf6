/*
 * Keeps the blasts in one static list: add queues a blast, paint draws each one and steps it, and
 * reset empties the list.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The blasts in play, each shown once through its frames and then dropped.
 */
public class Effects {
    private static Vector blasts = new Vector();

    public static void reset() {
        blasts.removeAllElements();
    }

    public static void add(Blast b) {
        blasts.addElement(b);
    }

    public static void paint(Graphics g) {
        // Walking backwards lets removeElementAt drop the current blast without skipping the next
        // one.
        for (int i = blasts.size(); --i >= 0;) {
            Blast b = (Blast) blasts.elementAt(i);
            b.paint(g);
            if (b.tick()) {
                blasts.removeElementAt(i);
            }
        }
    }
}
