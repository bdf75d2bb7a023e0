package quantum.charter.airlytics.error

enum class ErrorLevel {
    Critical,
    Warn
}
