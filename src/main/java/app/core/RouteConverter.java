package app.core;

/**
 * The route converter a link properties converter hands out; the link properties JSON has no
 * routes yet.
 */
final class RouteConverter {
}
