/*
 * The user's favourite exercises of a course.
 */
package com.rentevik.bg.model;

import com.rentevik.bg.model.base.ResponseBean;

public class CourseFavoritesExerciseBean extends ResponseBean {
}
