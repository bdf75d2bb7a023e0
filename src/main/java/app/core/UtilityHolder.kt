package app.core

/**
 * The private constructor and no members mean nothing outside can create one.
 */
class UtilityHolder private constructor()
