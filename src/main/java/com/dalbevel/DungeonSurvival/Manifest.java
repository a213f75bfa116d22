/*
 * Exposes one custom permission name as a compile-time string constant, grouped under a nested
 * permission class.
 */
package com.dalbevel.DungeonSurvival;

public final class Manifest {
	public static final class permission {
		public static final String TT_PANGOLIN="com.dalbevel.DungeonSurvival.openadsdk.permission.TT_PANGOLIN";
	}
}
