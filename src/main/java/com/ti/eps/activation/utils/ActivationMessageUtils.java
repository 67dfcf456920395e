package com.ti.eps.activation.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers over one shared resource bundle. A missing key yields DEFAULT_MSG instead of an
 * exception.
 */
public final class ActivationMessageUtils {
    private static final Logger LOG = Logger.getLogger(
            ActivationMessageUtils.class.getName());

    private ActivationMessageUtils() {
    }

    private static final String KEY_PATTERN_TOKEN = "%%";
    /**
     * The match is reluctant, so "%%a%% and %%b%%" yields two keys, not one. A '.' does not cross
     * line breaks.
     */
    private static final Pattern KEY_PATTERN =
            Pattern.compile(KEY_PATTERN_TOKEN + ".*?" + KEY_PATTERN_TOKEN);

    /**
     * Loaded lazily on the first lookup unless loadBundle was called, and shared by all callers.
     */
    private static ResourceBundle RES;

    public static final String DEFAULT_MSG = "###";
    public static final String DEFAULT_BUNDLE_NAME =
            "com.ti.eps.activation.ui.res.strings";

    /**
     * Load a resource bundle.
     * No reason to call this method if the default bundle is to be used.
     */
    public static final void loadBundle(String name) {
        // Replaces the bundle for every later lookup, including nested keys.
        RES = ResourceBundle.getBundle(name);
    }

    /**
     * Load the resource string corresponding to the given key. If non-existent,
     * return the string: "###". Resolution of embedded keys happens
     * - to achieve this, keys to be embedded should be sorrounded by "%%..%%"
     * For e.g., if a lookup for "dba" returns the value "Main: %%msg2%%", the
     * message for "msg2" will be looked up and replaced in its place. The
     * result will be "Main: msg2Value".
     * Embedding resolution can result in an infinite loop if there's circular
     * resolution. AVOID cricular referencing when embedding messages!
     */
    public static final String lookupMessage(String key) {
        if (RES == null) {
            loadBundle(DEFAULT_BUNDLE_NAME);
        }
        String ret = null;

        try {
            ret = RES.getString(key);

            // now check for a nested key
            Matcher m = KEY_PATTERN.matcher(ret);
            // while there are keys to be looked up
            while (m.find()) {
                // For "Main: %%msg2%%" the match spans 6..14, so the key is substring(8, 12) =
                // "msg2".
                String newKey = ret.substring(
                        m.start() + KEY_PATTERN_TOKEN.length(),
                        m.end() - KEY_PATTERN_TOKEN.length());
                // replaceFirst hits the same match just found, since the text is unchanged since
                // find. quoteReplacement keeps '$' and '\' in the value literal. A nested missing
                // key becomes "###" inline, and a value that itself holds %%..%% is expanded on
                // the next pass.
                ret = KEY_PATTERN.matcher(ret).replaceFirst(
                        Matcher.quoteReplacement(lookupMessage(newKey)));
                // Rescans from the start, because the replacement shifted every position.
                m = KEY_PATTERN.matcher(ret);
            }
        } catch (MissingResourceException mre) {
            LOG.fine(stack2string(mre));
            ret = DEFAULT_MSG;
        }
        return ret;
    }

    /**
     * Returns the stack trace of the given exception as a string.
     */
    public static String stack2string(Exception e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            return "------\r\n" + sw.toString() + "------\r\n";
        } catch (Exception e2) {
            return "bad stack2string";
        }
    }

    /**
     * Lookup the mnemonic character corresponding to the given key. It will
     * be the first character of the resolved text, and can use all the
     * resolution goodness of lookupMessage().
     */
    public static int lookupMnemonic(String key) {
        String msg = lookupMessage(key);

        // The reference comparison works because a missing key returns the DEFAULT_MSG constant
        // itself. Returns 0 when there is no mnemonic.
        if (msg != null && (msg != ActivationMessageUtils.DEFAULT_MSG)) {
            return msg.charAt(0);
        } else {
            return 0;
        }
    }

    /**
     * Format the message corresponding to the given key with the given
     * single argument. Uses MessageFormat. Message can be of the format:
     * "Just a single argument here: {0}".
     * @param String key to lookup the message
     * @param Object the single argument
     * @return the formatted message
     */
    public static String formatMessage(String key, Object arg) {
        return MessageFormat.format(lookupMessage(key), arg);
    }

    /**
     * Format the message corresponding to the given key with the given
     * arguments. Uses MessageFormat. Message can be of the format:
     * "Which kind do you like: {2}, {0}, or {1}".
     * @param String key to lookup the message
     * @param Object[] the arguments for the formatting
     * @return the formatted message
     */
    public static String formatMessage(String key, Object[] args) {
        return MessageFormat.format(lookupMessage(key), args);
    }

    /**
     * Get a string that can be used as a filename, from its
     * hex-encoded-unicode-string.
     */
    public static String decodeHexFilenameString(String fname) {
        // Each char takes four hex digits, high byte first: "0041" gives 0x00*256 + 0x41 = 'A'.
        // The length must be a multiple of 4, else substring throws. Non-hex digits throw
        // NumberFormatException.
        StringBuffer sbuf = new StringBuffer();
        String ss;
        int si1, si2;

        for (int i = 0; i < fname.length(); i += 4) {
            ss = fname.substring(i, i + 2);
            si1 = Integer.parseInt(ss, 16); // byte containing bits 8::15 of
            // char

            ss = fname.substring(i + 2, i + 4);
            si2 = Integer.parseInt(ss, 16); // byte containing bits 0::7 of
            // char

            sbuf.append((char) ((si1 * 256) + si2));
        }

        return sbuf.toString();
    }

    // statics for wordWrap
    private static final Pattern wrapRE = Pattern.compile(
            "(\\S\\S{100,}|.{1,100})(\\s+|$)");

    /**
     * Assuming default-sized panels, wrap the string to width of 100 chars
     */
    private static final int maxwidth = 100;

    /**
     * Each piece keeps its trailing whitespace and gets a '\n' appended. Empty input gives "".
     */
    public static String wordWrap(String str) {
        StringBuffer sb = new StringBuffer("");
        Matcher m = wrapRE.matcher(str);

        while (m.find()) {
            sb.append(m.group());
            sb.append('\n');
        }

        return sb.toString();
    }
}
