/*
 * Decrypts the video play tokens the server sends: RSA (PKCS#1 padding) with the app's private
 * key; the server encrypts with the matching public key.
 */
package com.rentevik.bg.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {
    /**
     * A PKCS#8-encoded RSA private key, held as Base64 text without line breaks; it is parsed
     * again on every call and is never cached.
     */
    private static final String PRIVATE_KEY = "MIICdQIBADANBgkqhkiG9w0BAQEFAASCAl8wggJbAgAWMeMONBy+mldzLnU97Y/ZAis66QMgo9+bTaeVUMhiAVvxCTMnR+lkqFXCSCbMza50dmsxwQ25eJAgFWeI2EbFB5qNT12WPXrjlKy44SFjuVxzdDiCUjvqTESTLbOQ7lOHhQ56VIIreb9Fl+FZZAIAZ4DWuGp4uFwR7/mAFTOE+d5J8OYYNqCOYVZPtKRFdFDYPt64GR6+5RPV0jliggn99PLRaRxsmUzqN3ao3kjYsAv2oW2Qjnb7RlHzo/3bshll2MTUmktC9KlzoO1nSRntLGPJGFXgZcSEV7XiCppuoiz/GTK5mJ1BBhFO9bJSv2a34pEn1V/3SXHJConPE1ppl7ShzZBwb2ZpJnQ29ANCJF5PwAOJH8nQFWkNL4OXHWCmnPmi+kR5kIIUty+aj3/dZbHgrgWVyY52CDDTf+2y1Zz2FA4bN9oE/4B4Npk+io4KKKDigXKpYcR0bE+QWm8+im5E9VtHjhXDsbR9O9gboeskUwg9QkfHFRvLzTawEWl7rBImHIA9VHNLEwbJUec4539VTrP/Wd88rRoFVqQxeDf9PYE0p+s1IcK0Z38eVaF5J5/uc8xEjMT38LKVlTTxQmH6t31ffNSMcBo3piaPy33BkudAAvMDUhjFTlJzPEPFTaJs/rn1jkWIKf1NIltIwPhFsF3lxxFXhCZtW5E/OAwkeJGN5ek7dZTujSEG85C0aEJvBtdNLmHy5tr6NsD1TNexEAFJ5cfp4ocdUruvVOlGj/EnL7XHAcMopVfgSBEC3Jufz15diIVJv8dNOnFxegN9CNGXKnT8";

    /**
     * Expects the ciphertext as Base64 and returns the plaintext read as UTF-8. The call throws if
     * the Base64 is malformed, if the ciphertext was not made with the matching public key, or if
     * the padding does not check out.
     */
    public static String decryptPrivateKey(String data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.NO_WRAP)));
        // With RSA, "ECB" means one block per call, so the whole ciphertext must fit within the
        // key's modulus or doFinal throws.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Bytes that are not valid UTF-8 become replacement characters rather than causing an
        // error.
        return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), StandardCharsets.UTF_8);
    }
}
