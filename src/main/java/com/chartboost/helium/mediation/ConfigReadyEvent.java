/*
 * Carries no data; SdkComponents sets up partner adapters whenever one is posted.
 */
package com.chartboost.helium.mediation;

public class ConfigReadyEvent
{
}
