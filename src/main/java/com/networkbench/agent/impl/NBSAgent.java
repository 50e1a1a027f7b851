/*
 * Static facade that forwards every monitoring call to one shared implementation held in sImpl.
 * setImpl has to run before the calls that dereference sImpl or getImpl without a null test
 * (start, stop, disable, isDisabled, setLocation and the four info getters). The remaining getters
 * return null, or 1024 for the two limits, while no implementation is set, and the merge methods
 * do nothing. The two add methods store data only when o.c().x() is true and an implementation
 * exists.
 */
package com.networkbench.agent.impl;

import agent.canary.Canary;

import com.networkbench.agent.impl.api.a.b_2;
import com.networkbench.agent.impl.b.j;
import com.networkbench.agent.impl.c.c;
import com.networkbench.agent.impl.c.d;
import com.networkbench.agent.impl.h.e;
import com.networkbench.agent.impl.h.o;
import com.networkbench.agent.impl.harvest.ApplicationInformation;
import com.networkbench.agent.impl.harvest.DeviceData;
import com.networkbench.agent.impl.harvest.DeviceInformation;
import com.networkbench.agent.impl.harvest.SystemInfo;

import java.util.List;

public final class NBSAgent {
    private static final c log = d.a();
    private static e sImpl = null;
    private static final String VERSION = "2.2.4";

    public static void setImpl(e impl) {
        sImpl = impl;
    }

    public static e getImpl() {
        return sImpl;
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Returns null rather than throwing when no implementation has been set.
     */
    public static String getCrossProcessId() {
        return sImpl == null ? null : sImpl.h();
    }

    public static int getStackTraceLimit() {
        // 1024 is the fallback used before an implementation is installed; getResponseBodyLimit
        // below uses the same fallback.
        return sImpl == null ? 1024 : sImpl.i();
    }

    public static int getResponseBodyLimit() {
        return sImpl == null ? 1024 : sImpl.j();
    }

    public static boolean addTransactionData(b_2 transactionData) {
        // Returns false, dropping the data, when o.c().x() is false or no implementation exists;
        // o.c().x() is evaluated first.
        return o.c().x() && sImpl != null ? sImpl.a(transactionData) : false;
    }

    public static List<b_2> getAndClearTransactionData() {
        return sImpl == null ? null : sImpl.f();
    }

    public static void mergeTransactionData(List<b_2> transactionData) {
        if (sImpl != null)
            sImpl.a(transactionData);
    }

    public static void addErrorData(j errorData) {
        // Same gate as addTransactionData, but the error is dropped without reporting whether it
        // was kept.
        if (o.c().x() && sImpl != null)
            sImpl.a(errorData);
    }

    public static List<j> getAndClearErrorData() {
        return sImpl == null ? null : sImpl.g();
    }

    public static void mergeErrorData(List<j> errorData) {
        if (sImpl != null)
            sImpl.b(errorData);
    }

    public static String getActiveNetworkCarrier() {
        return sImpl == null ? null : sImpl.o();
    }

    /**
     * Dereferences sImpl directly, so this throws NullPointerException if setImpl has not supplied
     * an implementation.
     */
    public static void disable() {
        sImpl.m();
    }

    public static boolean isDisabled() {
        return sImpl.n();
    }

    public static void start() {
        sImpl.a();
    }

    public static void stop() {
        sImpl.k();
    }

    public static void setLocation(String longitude, String latitude) {
        sImpl.a(longitude, latitude);
    }

    public static DeviceInformation getDeviceInformation() {
        return getImpl().c();
    }

    public static ApplicationInformation getApplicationInformation() {
        return getImpl().e();
    }

    public static DeviceData getDeviceData() {
        return getImpl().d();
    }

    public static SystemInfo getSystemInfo() {
        return getImpl().r();
    }

    public static String getDataVersion() {
        // A fixed string kept apart from VERSION, so the two can differ.
        return "2.1.1";
    }

    private void pokeCanary() {
        Canary.poke();
    }

    public static String getBuildId() {
        return "";
    }
}
