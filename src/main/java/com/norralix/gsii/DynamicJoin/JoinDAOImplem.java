package com.norralix.gsii.DynamicJoin;

/**
 * Helper for the dynamicJoin table; the profile only creates it.
 */
public class JoinDAOImplem {
}
