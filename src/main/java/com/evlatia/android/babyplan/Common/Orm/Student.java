/*
 * greenDAO entity with a generated id, text fields, an int age and a text creation time. greenDAO
 * uses the all-argument constructor when it loads rows, and the empty constructor serves new
 * objects.
 */
package com.evlatia.android.babyplan.Common.Orm;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 宝宝（greenDAO 测试页面）。createTime is text in the pattern yyyy-MM-dd HH:mm:ss.
 */
@Entity
public class Student {
    /**
     * Leave id null on insert so the database assigns the next value; a boxed Long is needed so it
     * can be null.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String sex;
    private String img;
    /**
     * A primitive int, so an age that was never set is stored as 0.
     */
    private int age;
    /**
     * The pattern has a fixed width, so sorting these strings gives the same order as sorting the
     * times.
     */
    private String createTime;

    public Student(Long id, String name, String sex, String img, int age, String createTime) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.img = img;
        this.age = age;
        this.createTime = createTime;
    }

    public Student() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
