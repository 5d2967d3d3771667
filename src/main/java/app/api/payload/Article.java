/*
 * Describes one article as a BaseRecord subtype whose fields are all public, so callers may read
 * or write them directly as well as through the accessors. Text fields start as empty strings, the
 * boolean flags start false and the int counters start at zero. expiresAt, createdAt and
 * coordinate stay null until assigned. Several fields, such as likeCount and viewCount, have no
 * accessors and are reached only as public fields.
 */
package app.api.payload;

import java.util.Date;

public class Article extends BaseRecord {
    public String slug="";
    public String author="";
    public String title="";
    public String description="";
    public String subtitle="";
    public String notes="";
    public String location="";
    public String tagline="";
    public int likeCount;
    public int duration;
    public int viewCount;
    public Date expiresAt;
    public boolean archived=false;
    public String category="";
    public String imageUrl="";
    public String videoUrl="";
    public boolean pinned=false;
    /**
     * Null by default, so getCoordinate can return null; callers must check before reading
     * latitude or longitude.
     */
    public Coordinate coordinate;
    public boolean featured=false;
    public boolean active=false;
    /**
     * Null until setCreatedAt runs; the setter stores the caller's Date object itself, so later
     * changes to that Date show up here.
     */
    public Date createdAt;
    public int priority;

    public void setCoordinate(Coordinate value){
        coordinate=value;
    }

    public void setCreatedAt(Date value){
        createdAt=value;
    }

    public void setTitle(String value){
        title=value;
    }

    public String getDescription(){
        return description;
    }

    public String getSubtitle(){
        return subtitle;
    }

    public String getAuthor(){
        return author;
    }

    public String getLocation(){
        return location;
    }

    public int getDuration(){
        return duration;
    }

    public String getSlug(){
        return slug;
    }

    public Coordinate getCoordinate(){
        return coordinate;
    }

    public Date getCreatedAt(){
        return createdAt;
    }

    public String getTitle(){
        return title;
    }

    public boolean isActive(){
        return active;
    }

    public boolean isFeatured(){
        return featured;
    }

    public void setImageUrl(String value){
        imageUrl=value;
    }

    public void setDescription(String value){
        description=value;
    }

    public void setSubtitle(String value){
        subtitle=value;
    }

    public void setAuthor(String value){
        author=value;
    }

    public void setLocation(String value){
        location=value;
    }

    public void setTagline(String value){
        tagline=value;
    }

    public void setDuration(int value){
        duration=value;
    }

    public void setSlug(String value){
        slug=value;
    }

    public void setPriority(int value){
        priority=value;
    }

    public void setActive(boolean value){
        active=value;
    }

    public void setFeatured(boolean value){
        featured=value;
    }
}
