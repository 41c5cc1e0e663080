/*
 * Value type for the package and launch args a device runs; isHome is derived from the package in
 * the constructor, and equality and hashing use only package and args.
 */
package tasks;

import java.util.Objects;

/**
 * The project a device runs: the app package and the launch args the server assigned. DeviceCore
 * keeps it as JSON (Gson) under "device.project".
 */
public final class Project {
    public final String packageName;
    public final String args;
    /** The home project is this app itself; stored with the record so a reloaded one keeps it. */
    public final boolean isHome;

    public Project(String packageName, String args) {
        this.packageName = packageName;
        this.args = args;
        // Only the exact package com.teltavan.device counts as home; a null package gives false,
        // since equals is called on the literal.
        this.isHome = "com.teltavan.device".equals(packageName);
    }

    /**
     * Home is running already, so only another project is launched (again each time home shows).
     */
    public boolean getLaunched() {
        return isHome;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Project)) {
            return false;
        }
        Project task = (Project) other;
        // Two projects are equal when both package and args match, nulls included, and hashCode
        // uses the same two fields to stay consistent with this.
        return Objects.equals(packageName, task.packageName) && Objects.equals(args, task.args);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, args);
    }

    @Override
    public String toString() {
        return "Project(packageName=" + packageName + ", args=" + args + ")";
    }
}
