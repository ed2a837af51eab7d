package Tgfm;

import java.io.Serializable;

/**
 * Instances are serialized to regFile and read back by TgfmFrame.setTgfmKey. Without a fixed
 * serialVersionUID, changing this class can make existing key files unreadable.
 */
public class TgfmKey implements Serializable {
    private String data = null;

    /**
     * Prueft den Schluessel: 32 Zeichen, nicht alle gleich und kein sich
     * wiederholendes Paar; jedes Zeichenpaar muss gleich sein oder sich zu 15 ergaenzen.
     */
    public boolean isValid() {
        boolean valid = false;
        // data must not be null here.
        char[] x = this.data.toCharArray();
        // Any length other than exactly 32 is invalid.
        if (x.length == 32) {
            // mindestens zwei benachbarte Zeichen muessen verschieden sein
            int r = 1;
            do {
                if (x[r - 1] != x[r]) {
                    valid = true;
                    break;
                }
                r++;
            } while (r < 32);
            // die Paare duerfen sich nicht alle wiederholen
            int r2 = 0;
            do {
                if (x[r2] != x[r2 + 2] || x[r2 + 1] != x[r2 + 3]) {
                    valid = true;
                    break;
                }
                r2 += 2;
            } while (r2 < 30);
            // jedes Paar muss sich zu 15 ergaenzen
            int r3 = 0;
            do {
                byte num1 = convert(x[r3]);
                byte num2 = convert(x[r3 + 1]);
                // A pair passes when both chars are equal or their values add to 15. For example
                // '3','c' gives 3 + 12 = 15, and '5','5' passes as equal.
                if (x[r3] != x[r3 + 1] && num1 != (15 - num2)) {
                    valid = false;
                    break;
                }
                r3 += 2;
            } while (r3 < 32);

        }
        return (valid);

    }

    /**
     * @param data Der Zugriffsstring
     */
    public TgfmKey(String data) {
        this.data = data;
    }

    /**
     * Die Methode bestimmt den value von einem String-Zeichen
     *
     * @param c
     */
    private byte convert(char c) {
        // Characters outside '0'-'9' and 'a'-'f', uppercase included, count as 0.
        byte retval = 0;
        if (c >= '0' && c <= '9') {
            retval = (byte) (c - '0');
        }
        else {
            if (c >= 'a' && c <= 'f') {
                retval = (byte) (c - 'a' + 10);
            }
        }
        return (retval);
    }
}
