/*
 * An empty package-private abstract class with no fields or methods of its own.
 */
package app.core;

abstract class BaseConfig
{
}
