/*
 * Supplies the crash reporter with a fixed username and ticket value, returning the same constant
 * strings on every call.
 */
package de.priraria.steuerscan.repository;

import de.priraria.crashreporter.ICrashReportDetailsProvider;

public class CrashReportDetailsProvider implements ICrashReportDetailsProvider  {
    @Override
    public String getUsername() {
        return "foo";
    }

    @Override
    public String getBuhlTicket() {
        return "bar";
    }
}
