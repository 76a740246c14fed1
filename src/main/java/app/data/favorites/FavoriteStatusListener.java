/*
 * Handles one single-value read of a team company's favorite flag in the realtime database. A
 * stored 1 adds the company id to the repository's favorite set; any other value, or no value,
 * removes it. After either outcome, and also after a cancelled read, the company is removed from
 * the repository's pending team-company list under its lock. The response that leaves the list
 * empty saves the favorites.
 */
package app.data.favorites;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.telrarel.downdetector.api.models.TeamCompany;

import kotlin.collections.CollectionsKt;

import logging.Logger;

import java.util.Collection;
import java.util.List;

public final class FavoriteStatusListener implements ValueEventListener {
   final TeamCompany teamCompany;
   final FavoritesRepository repository;

   FavoriteStatusListener(TeamCompany teamCompany, FavoritesRepository repository) {
      this.teamCompany = teamCompany;
      this.repository = repository;
   }

   @Override
   public void onDataChange(DataSnapshot dataSnapshot) {
      // getValue returns null when the node does not exist, and that counts as not a favorite.
      Integer value = (Integer)dataSnapshot.getValue(Integer.TYPE);
      if (value != null && value.intValue() == 1) {
         Logger.verbose("Company " + this.teamCompany.getId() + " is a favorite.");
         FavoritesRepository.favouriteIdsOf(this.repository).add(this.teamCompany.getId());
      } else {
         Logger.verbose("Company " + this.teamCompany.getId() + " is not a favorite.");
         FavoritesRepository.favouriteIdsOf(this.repository).remove(this.teamCompany.getId());
      }

      Object lock = this.repository.getLock();
      FavoritesRepository repository = this.repository;
      TeamCompany company = this.teamCompany;
      synchronized (lock) {
         List companies = repository.getTeamCompanies();
         List remaining;
         if (companies != null) {
            // Works on a copy and writes it back with setTeamCompanies, so the list that other
            // code holds is not changed in place.
            remaining = CollectionsKt.toMutableList((Collection)companies);
         } else {
            remaining = null;
         }

         if (remaining != null) {
            // Removes the first equal entry; a repeated response for a company already removed
            // leaves the list unchanged.
            remaining.remove(company);
         }

         repository.setTeamCompanies(remaining);
         Collection current = (Collection)repository.getTeamCompanies();
         // Once every team company has been checked, persist the result.
         if (current == null || current.isEmpty()) {
            FavoritesRepository.saveFavoritesOf(repository);
         }
      }
   }

   @Override
   public void onCancelled(DatabaseError error) {
      // The favorite set keeps its locally loaded state, but the company is still removed from the
      // pending list, so one failed read does not stop the final save.
      Logger.warn("Unable to retrieve favorite status for company: " + this.teamCompany.getApiId() + ", error: " + error);
      Object lock = this.repository.getLock();
      FavoritesRepository repository = this.repository;
      TeamCompany company = this.teamCompany;
      synchronized (lock) {
         List companies = repository.getTeamCompanies();
         List remaining;
         if (companies != null) {
            remaining = CollectionsKt.toMutableList((Collection)companies);
         } else {
            remaining = null;
         }

         if (remaining != null) {
            remaining.remove(company);
         }

         repository.setTeamCompanies(remaining);
         Collection current = (Collection)repository.getTeamCompanies();
         if (current == null || current.isEmpty()) {
            FavoritesRepository.saveFavoritesOf(repository);
         }
      }
   }
}
