// Stand-in for the ad SDK's dislike reason (com.bytedance.sdk.openadsdk).
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
