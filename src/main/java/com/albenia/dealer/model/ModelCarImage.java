package com.albenia.dealer.model;

/**
 * One registered car's model name and the URL of that model's image.
 */
public class ModelCarImage {
    /**
     * Both are null until set. image holds a URL string, not a loaded picture.
     */
    private String model;
    private String image;

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
