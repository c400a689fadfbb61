/*
 * Each create method builds a new helper on every call and caches nothing. The helpers whose code
 * appears here keep no fields, so a fresh instance per use costs little and shares no state.
 */
package com.norralix.gsii.dao;

import com.norralix.gsii.DynamicJoin.JoinDAOImplem;
import com.norralix.gsii.quiz.model.QuizDAOImplem;

/**
 * Hands out the table helpers the screens use.
 */
public class DAOFactory {

    public GalleryDAOImplem createGalleryDAOImplem() {
        return new GalleryDAOImplem();
    }

    public PhotoDAOImplem createPhotoDAOImplem() {
        return new PhotoDAOImplem();
    }

    public TaskDAOImplem createTaskDAOImplem() {
        return new TaskDAOImplem();
    }

    public GamificationDAOImplem createGamificationDAOImplem() {
        return new GamificationDAOImplem();
    }

    public QuizDAOImplem createQuizDAOImplem() {
        return new QuizDAOImplem();
    }

    public ESurveysDAOImplem createESurveysDAOImplem() {
        return new ESurveysDAOImplem();
    }

    /**
     * Named createAttendeeDAO, unlike the other create...Implem methods.
     */
    public AttendeeDAOImplem createAttendeeDAO() {
        return new AttendeeDAOImplem();
    }

    public JoinDAOImplem createJoinDAOImplem() {
        return new JoinDAOImplem();
    }

    public GameQRDAOImplem createGameQRDAOImplem() {
        return new GameQRDAOImplem();
    }
}
