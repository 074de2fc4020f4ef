package ads;

/**
 * Type of AdLayout's cached placement, which is never filled.
 */
final class CachedState {
}
