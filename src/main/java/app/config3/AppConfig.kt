package app.config3

/**
 * Build switches. IS_TEST_BUILD turns on the server-address setting (AppSettings.baseUrl, domainUrl,
 * storeUrl) that Api.Url reads and the login screen's entry to change it; the start command sets it
 * to point the app at a local server.
 */
object AppConfig {
    @JvmField
    var IS_TEST_BUILD = false
}
