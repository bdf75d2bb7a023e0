package app.core;

/**
 * The listener of the legacy upload path handed to the report factory; that path reports nothing
 * to it.
 */
public class LegacyUploadReportListener {}
