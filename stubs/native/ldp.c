/* Stand-in for the app's own native library libldp.so (not in the sources): SuningApplication
 * loads it at construction and calls none of its functions, so an empty library serves. */
