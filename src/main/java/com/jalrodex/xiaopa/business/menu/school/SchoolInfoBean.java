/*
 * A read-only holder for the school name and the identity id, which SchoolActivity reads.
 */
package com.jalrodex.xiaopa.business.menu.school;

/** The user's school (user_me/school). */
public class SchoolInfoBean {

    private String name;
    private String studentType;

    public String getName() {
        return name;
    }

    public String getStudentType() {
        return studentType;
    }
}
