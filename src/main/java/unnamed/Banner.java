/*
 * Holds one banner from the server reply: its position and image URL.
 */
package unnamed;

public class Banner {
    public String position;
    public String imageUrl;

    public void setPosition(String position) {
        this.position = position;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
