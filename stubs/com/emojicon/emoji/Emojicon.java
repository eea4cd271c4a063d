/* Stand-in for the emojicon library's emoji (com.emojicon), which no registry serves. */
package com.emojicon.emoji;

public class Emojicon {
    private final String emoji;

    public Emojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
