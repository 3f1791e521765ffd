// Stand-in for the mall's server (stubs/): the SMS gateway. It sends nothing; each code is printed on
// the server's console and kept so tests can read it.
package com.galledex.mall.stubserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsGateway {
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> codes = new HashMap<String, String>();

    /** Makes a 6-digit code for the mobile, prints it and keeps it; returns the code. */
    public synchronized String send(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("[sms] " + mobile + " code " + code);
        return code;
    }

    public synchronized String lastCode(String mobile) {
        return codes.get(mobile);
    }

    public synchronized boolean check(String mobile, String code) {
        return mobile != null && code != null && code.equals(codes.get(mobile));
    }
}
