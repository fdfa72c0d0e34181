package network

/** Pay API environment; RELEASE is the production server. */
enum class Environment {
    RELEASE,
    /**
     * Every environment other than the production server.
     */
    TEST
}
