// Stand-in for the attribution SDK's log level; not the real SDK.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE
}
