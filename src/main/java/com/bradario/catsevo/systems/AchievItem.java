package com.bradario.catsevo.systems;

/**
 * An achievement entry under the "AchievItem" class tag of the save format. The counters of
 * AchievsSystem are plain fields, so no entry is written at present.
 */
public class AchievItem {
}
