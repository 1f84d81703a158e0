// Stand-in for Brigadier (com.mojang.brigadier): the suggested words.
package com.mojang.brigadier.suggestion;

import java.util.List;

/**
 * Holds strings; Brigadier's getList() holds Suggestion objects.
 */
public record Suggestions(List<String> getList) {
}
