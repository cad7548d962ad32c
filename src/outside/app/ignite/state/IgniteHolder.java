/*
 * Mutable container that groups an Ignite service handle with its config and settings; all fields
 * are public and stay null until assigned.
 */
package app.ignite.state;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import settings.IgniteSettings;

import config.IgniteConfig;

public final class IgniteHolder {
    public IIgniteServiceAPI igniteService;
    public IgniteConfig config;
    public IgniteSettings settings;
}
