/*
 * Holds the protocol buffer message classes for three messages: a request carrying a Common
 * message and a spatialXml string; a response carrying searchtime, cache, count, record, bounds
 * and total values plus nested POI, SearchResult and Spellcorrect messages; and a SearchResult
 * wrapping a repeated list of POI messages. The outer static initializer parses the embedded
 * serialized descriptor against CommonProtoBuf's descriptor and fills the per-message descriptor
 * and accessor-table fields that every getDescriptor and internalGetFieldAccessorTable call reads.
 * Each message is immutable once built and comes from its nested Builder, either through setters
 * or through parseFrom, which feeds wire-format tags into a fresh builder and then checks required
 * fields. Field presence is tracked as one bit per field in bitField0_, and nested message fields
 * switch lazily from a plain stored value to a library field builder the first time a nested
 * builder is requested.
 */
package com.sydedex.mapapi.poisearch;

import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.ObjectStreamException;

/**
 * Serves only as a container for the nested message, builder and interface types and for the
 * shared descriptor state; the private constructor below keeps it from being instantiated.
 */
public final class SearchPoiInGeoObjectProtoBuf {
  private SearchPoiInGeoObjectProtoBuf() {}
  /**
   * These six descriptor and accessor-table fields start out null and are assigned once, by the
   * assigner callback in the static block below. Every getDescriptor and
   * internalGetFieldAccessorTable in the nested classes reads them, so they must be filled before
   * any message is built or reflected on.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_SearchPoiInGeoObjectRequest_descriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_SearchPoiInGeoObjectResponse_descriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_SearchResult_descriptor;
  private static com.google.protobuf.GeneratedMessage.FieldAccessorTable
    internal_static_SearchResult_fieldAccessorTable;
  
  /**
   * Calling this static method first forces class initialization, so the static block has already
   * run and the returned descriptor is non-null, except for code that runs inside that static
   * block itself.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file descriptor, split into concatenated literals only to keep each source line
    // short. internalBuildGeneratedFileFrom parses it, so the message order and field layout it
    // encodes must agree with the indices and the accessor-name arrays used by the assigner below.
    java.lang.String[] descriptorData = {
      "\n\016poiingeo.proto\032\014common.proto\"J\n\033Search" +
      "PoiInGeoObjectRequest\022\027\n\006common\030\001 \002(\0132\007." +
      "Common\022\022\n\nspatialXml\030\002 \002(\t\"\337\001\n\034SearchPoi" +
      "InGeoObjectResponse\022\022\n\nsearchtime\030\001 \002(\t\022" +
      "\r\n\005cache\030\002 \002(\t\022\r\n\005count\030\003 \001(\005\022\016\n\006record\030" +
      "\004 \001(\005\022\016\n\006bounds\030\005 \001(\t\022\r\n\005total\030\006 \001(\005\022\024\n\006c" +
      "enpoi\030\007 \001(\0132\004.POI\022#\n\014searchResult\030\010 \001(\0132" +
      "\r.SearchResult\022#\n\014spellcorrect\030\t \001(\0132\r.S" +
      "pellcorrect\"!\n\014SearchResult\022\021\n\003poi\030\001 \003(\013" +
      "2\004.POIB<\n\034com.sydedex.mapapi.poisearchB\034S" +
      "earchPoiInGeoObjectProtoBuf"
    };
    // Callback invoked by the library once the FileDescriptor has been built from descriptorData;
    // it copies that descriptor and its message descriptors into the static fields above.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Must be assigned before the getDescriptor() calls that follow, because getDescriptor
          // simply returns this field and would otherwise return null here, where class
          // initialization is still in progress.
          descriptor = root;
          // The index is the position of the message type inside the serialized descriptor, not
          // the order in which the nested classes appear in this file: 0 is the request, 1 the
          // response and 2 SearchResult.
          internal_static_SearchPoiInGeoObjectRequest_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The string array lists the camel-cased field names in field-number order; the accessor
          // table uses them to find methods such as getSpatialXml and hasSpatialXml by reflection,
          // so renaming an accessor without changing this array breaks reflective field access.
          internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_SearchPoiInGeoObjectRequest_descriptor,
              new java.lang.String[] { "Common", "SpatialXml", },
              SearchPoiInGeoObjectRequest.class,
              SearchPoiInGeoObjectRequest.Builder.class);
          internal_static_SearchPoiInGeoObjectResponse_descriptor =
            getDescriptor().getMessageTypes().get(1);
          internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_SearchPoiInGeoObjectResponse_descriptor,
              new java.lang.String[] { "Searchtime", "Cache", "Count", "Record", "Bounds", "Total", "Cenpoi", "SearchResult", "Spellcorrect", },
              SearchPoiInGeoObjectResponse.class,
              SearchPoiInGeoObjectResponse.Builder.class);
          internal_static_SearchResult_descriptor =
            getDescriptor().getMessageTypes().get(2);
          internal_static_SearchResult_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_SearchResult_descriptor,
              new java.lang.String[] { "Poi", },
              SearchResult.class,
              SearchResult.Builder.class);
          // Returning null tells the library that no extension registry is needed to reparse the
          // descriptor.
          return null;
        }
      };
    // The dependency array must list the descriptors this file imports, in the same order;
    // CommonProtoBuf is initialized here, so a failure in its own static setup surfaces while this
    // class is being initialized.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          CommonProtoBuf.getDescriptor(),
        }, assigner);
  }
  
  /**
   * Adds nothing to the registry; it exists so callers can treat every descriptor holder class
   * alike.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Immutable message holding zero or more POI messages under field number 1; an empty list
   * serializes to no bytes at all apart from any unknown fields.
   */
  public static final class SearchResult extends
      com.google.protobuf.GeneratedMessage
      implements SearchResultOrBuilder {
    
    private static long serialVersionUID;
    // Use SearchResult.newBuilder() to construct.
    private SearchResult(Builder builder) {
      super(builder);
    }
    /**
     * Skips initFields; the static block at the end of this class is the only caller and runs
     * initFields itself on the default instance.
     */
    private SearchResult(boolean noInit) {}
    
    /**
     * Shared empty instance. Builders compare against it by identity in mergeFrom to skip work, so
     * getDefaultInstance must keep returning this same object.
     */
    private static final SearchResult defaultInstance;
    public static SearchResult getDefaultInstance() {
      return defaultInstance;
    }
    
    public SearchResult getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return internal_static_SearchResult_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_SearchResult_fieldAccessorTable;
    }
    
    public static final int POI_FIELD_NUMBER = 1;
    /**
     * For a built message this list is whatever buildPartial handed over; the message never
     * modifies it, and the list getters return it without copying.
     */
    private java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> poi_;
    public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> getPoiList() {
      return poi_;
    }
    public java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
        getPoiOrBuilderList() {
      return poi_;
    }
    public int getPoiCount() { return poi_.size(); }
    public com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index) {
      return poi_.get(index);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
        int index) {
      return poi_.get(index);
    }
    
    /**
     * Sets the defaults for the shared default instance only; built messages receive their list
     * straight from the builder.
     */
    private void initFields() {
      poi_ = java.util.Collections.emptyList();
    }
    /**
     * Memo of the required-field check: -1 means not yet computed, 0 means false and 1 means true.
     * Caching is possible because a built message never changes after construction.
     */
    private byte memoizedIsInitialized = -1;
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // A SearchResult is complete only when every contained POI reports itself complete; an empty
      // list passes immediately.
      for (int i = 0; i < getPoiCount(); i++) {
        if (!getPoi(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes the message in wire format: each POI as a separate length-delimited record, then any
     * unknown fields kept from parsing.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and memoizes sizes here, and in each nested POI through computeMessageSize,
      // before any byte is written; writeMessage later asks each POI for its size to emit the
      // length prefix, so the memo avoids a second traversal.
      getSerializedSize();
      for (int i = 0; i < poi_.size(); i++) {
        // Each element gets its own tag for field 1, so the repeated field is written as one
        // record per POI in list order, not as a single packed block.
        output.writeMessage(1, poi_.get(i));
      }
      getUnknownFields().writeTo(output);
    }
    
    /**
     * Byte count of the encoded message, cached after the first call. For two POIs each
     * serializing to 5 bytes, computeMessageSize adds 1 tag byte, 1 length byte and 5 payload
     * bytes per POI, giving 14 plus the unknown fields' size.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      for (int i = 0; i < poi_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, poi_.get(i));
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @Override
    protected Object writeReplace() throws ObjectStreamException {
    	return super.writeReplace();
    }
    
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // mergeFrom is declared on the library builder type, so the result is cast back to this
      // Builder to reach the private buildParsed, which raises InvalidProtocolBufferException when
      // required POI fields are missing.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads a varint length prefix followed by that many bytes. Returns null when
     * mergeDelimitedFrom reports that the stream was already at its end, so callers can loop over
     * a stream of delimited messages until null.
     */
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      // No cast is needed here because this Builder itself overrides the CodedInputStream overload
      // and returns Builder.
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype by merging it into a fresh builder; because the builder starts empty,
     * its POI list ends up sharing the prototype's list until the first mutation copies it.
     */
    public static Builder newBuilder(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    /**
     * Used by the library when this message sits inside another builder; the parent gets notified
     * when the child builder changes so its own cached state is invalidated.
     */
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }
    
    /**
     * Mutable builder for SearchResult. It holds the POI list either directly in poi_ or inside
     * poiBuilder_, never both at once: once getPoiFieldBuilder has run, poi_ is null and every
     * accessor goes through poiBuilder_.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return internal_static_SearchResult_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_SearchResult_fieldAccessorTable;
      }
      
      private static Builder create() {
        return new Builder();
      } 
      
      /**
       * Creates a builder with no parent; only the library's global alwaysUseFieldBuilders flag
       * can make it switch to field-builder mode immediately.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      
      /**
       * When the GeneratedMessage-wide alwaysUseFieldBuilders flag is set, the repeated-field
       * builder is created eagerly so the list-mode code paths are bypassed from the start.
       */
      private void maybeForceBuilderInitialization() {
        if (com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.alwaysUseFieldBuilders) {
          getPoiFieldBuilder();
        }
      }
      
      /**
       * In list mode the list is replaced by the shared empty list and the ownership bit is
       * cleared, so the next add allocates a new ArrayList; in builder mode the existing field
       * builder is emptied and kept.
       */
      public Builder clear() {
        super.clear();
        if (poiBuilder_ == null) {
          poi_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          poiBuilder_.clear();
        }
        return this;
      }
      
      /**
       * Goes through buildPartial, so a clone succeeds even when some POI lacks required fields;
       * the copy shares the same immutable list until one side mutates it.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDescriptor();
      }
      
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult getDefaultInstanceForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException when any POI is incomplete; use buildPartial to get
       * the message regardless.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult build() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Used only by the parse methods: the same check as build, but turned into
       * InvalidProtocolBufferException so malformed input is reported as a parse error rather than
       * a programming error.
       */
      private com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Hands the POI list to the new message. A builder-owned ArrayList is wrapped as
       * unmodifiable and the ownership bit is cleared, so the message and builder share the list
       * safely and any later builder mutation copies it first through ensurePoiIsMutable.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult buildPartial() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult result = new com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult(this);
        int from_bitField0_ = bitField0_;
        if (poiBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001)) {
            poi_ = java.util.Collections.unmodifiableList(poi_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.poi_ = poi_;
        } else {
          result.poi_ = poiBuilder_.build();
        }
        // Lets the library mark the builder as clean so that later changes notify any parent
        // builder again.
        onBuilt();
        return result;
      }
      
      /**
       * Messages of this exact type take the field-aware overload below; any other Message goes to
       * the library's reflection-based merge, which matches fields by descriptor.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult) {
          return mergeFrom((com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      public Builder mergeFrom(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult other) {
        // Merging the shared empty instance would change nothing, so it returns at once without
        // even touching unknown fields.
        if (other == com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance()) return this;
        if (poiBuilder_ == null) {
          if (!other.poi_.isEmpty()) {
            // When this builder has no POIs yet, it adopts the other message's immutable list
            // instead of copying it and clears the ownership bit, so a later add, set or remove
            // triggers a copy.
            if (poi_.isEmpty()) {
              poi_ = other.poi_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              // Otherwise the list is made builder-owned and the other message's POIs are appended
              // after the existing ones: 2 existing plus 3 incoming gives 5, in that order.
              ensurePoiIsMutable();
              poi_.addAll(other.poi_);
            }
            onChanged();
          }
        } else {
          if (!other.poi_.isEmpty()) {
            // An empty field builder is discarded and the builder drops back to list mode to adopt
            // the incoming list without copying, re-creating the field builder only if the global
            // flag requires it.
            if (poiBuilder_.isEmpty()) {
              poiBuilder_.dispose();
              poiBuilder_ = null;
              poi_ = other.poi_;
              bitField0_ = (bitField0_ & ~0x00000001);
              poiBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getPoiFieldBuilder() : null;
            } else {
              poiBuilder_.addAllMessages(other.poi_);
            }
          }
        }
        // Unknown fields of both messages are combined, so data this schema does not describe
        // survives a merge and is written back out by writeTo.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Unlike the message version this is not memoized, because the builder's contents can change
       * between calls.
       */
      public final boolean isInitialized() {
        for (int i = 0; i < getPoiCount(); i++) {
          if (!getPoi(i).isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Reads tags until end of input or an end-group tag. Known fields are applied to this
       * builder; everything else is collected in unknownFields and attached before returning.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        // Seeded with the builder's current unknown fields so that parsing appends to, rather than
        // replaces, what an earlier merge left behind.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at end of input, which ends a top-level parse normally.
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            // The position of default among the case labels does not affect matching.
            // parseUnknownField stores unrecognized fields and returns false only on an end-group
            // tag, which ends parsing of this message.
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Tag 10 is field 1 with the length-delimited wire type (1 shifted left 3 bits, plus
            // 2). Each occurrence appends one POI; buildPartial is used so incomplete POIs are
            // kept here and rejected later by buildParsed.
            case 10: {
              com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addPoi(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Only bit 0x1 is used: set when poi_ is an ArrayList this builder created and may modify in
       * place, clear when poi_ may be shared with a message or be the immutable empty list.
       */
      private int bitField0_;
      private java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> poi_ =
        java.util.Collections.emptyList();
      /**
       * Copies the current list into a fresh ArrayList the first time a mutation needs it, then
       * sets the ownership bit so later mutations reuse that copy instead of copying again.
       */
      private void ensurePoiIsMutable() {
        if (!((bitField0_ & 0x00000001) == 0x00000001)) {
          poi_ = new java.util.ArrayList<com.sydedex.mapapi.core.CommonProtoBuf.POI>(poi_);
          bitField0_ = (bitField0_ | 0x00000001);
         }
      }
      
      /**
       * Created lazily by getPoiFieldBuilder; while null, the builder is in list mode and poi_
       * holds the elements.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> poiBuilder_;
      
      /**
       * Returns a read-only view, not a copy; a later mutation that goes through
       * ensurePoiIsMutable can replace poi_, after which the view no longer reflects the builder.
       */
      public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> getPoiList() {
        if (poiBuilder_ == null) {
          return java.util.Collections.unmodifiableList(poi_);
        } else {
          return poiBuilder_.getMessageList();
        }
      }
      public int getPoiCount() {
        if (poiBuilder_ == null) {
          return poi_.size();
        } else {
          return poiBuilder_.getCount();
        }
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index) {
        if (poiBuilder_ == null) {
          return poi_.get(index);
        } else {
          return poiBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the element at index; an index outside 0 to size minus 1 fails in the underlying
       * List.set. Null is rejected here in list mode and by the field builder in builder mode.
       */
      public Builder setPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.set(index, value);
          onChanged();
        } else {
          poiBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Snapshots builderForValue with build() at this moment; later changes to that POI builder
       * do not reach this list.
       */
      public Builder setPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.set(index, builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends at the end and rejects null; the list is copied first if it is shared.
       */
      public Builder addPoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.add(value);
          onChanged();
        } else {
          poiBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index, shifting later elements right; index may equal the current size to
       * append.
       */
      public Builder addPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (poiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensurePoiIsMutable();
          poi_.add(index, value);
          onChanged();
        } else {
          poiBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addPoi(
          com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.add(builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addPoi(
          int index, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.add(index, builderForValue.build());
          onChanged();
        } else {
          poiBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends every element of values to the builder-owned list in iteration order, after making
       * that list mutable.
       */
      public Builder addAllPoi(
          java.lang.Iterable<? extends com.sydedex.mapapi.core.CommonProtoBuf.POI> values) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          super.addAll(values, poi_);
          onChanged();
        } else {
          poiBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * In list mode the list is replaced by the shared empty list rather than cleared in place,
       * because the current list may be shared with a built message.
       */
      public Builder clearPoi() {
        if (poiBuilder_ == null) {
          poi_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          poiBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes the element at index and shifts later ones left, copying a shared list first so
       * built messages are not affected.
       */
      public Builder removePoi(int index) {
        if (poiBuilder_ == null) {
          ensurePoiIsMutable();
          poi_.remove(index);
          onChanged();
        } else {
          poiBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches this builder into field-builder mode for good and returns a live builder for the
       * element at index; edits to it appear in later builds of this SearchResult.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder getPoiBuilder(
          int index) {
        return getPoiFieldBuilder().getBuilder(index);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
          int index) {
        if (poiBuilder_ == null) {
          return poi_.get(index);  } else {
          return poiBuilder_.getMessageOrBuilder(index);
        }
      }
      public java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
           getPoiOrBuilderList() {
        if (poiBuilder_ != null) {
          return poiBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(poi_);
        }
      }
      /**
       * Appends a new POI builder initialized from the POI default instance and returns it for
       * in-place editing.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder addPoiBuilder() {
        return getPoiFieldBuilder().addBuilder(
            com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance());
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder addPoiBuilder(
          int index) {
        return getPoiFieldBuilder().addBuilder(
            index, com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance());
      }
      public java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder> 
           getPoiBuilderList() {
        return getPoiFieldBuilder().getBuilderList();
      }
      /**
       * Creates the repeated-field builder on first use, passing the current list, whether this
       * builder owns it, the parent for change notifications and the clean state; poi_ is then
       * nulled so it cannot drift from the field builder's contents.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
          getPoiFieldBuilder() {
        if (poiBuilder_ == null) {
          poiBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder>(
                  poi_,
                  ((bitField0_ & 0x00000001) == 0x00000001),
                  getParentForChildren(),
                  isClean());
          poi_ = null;
        }
        return poiBuilder_;
      }
      
      
      // @@protoc_insertion_point(builder_scope:SearchResult)
    }
    
    static {
      // Builds the shared empty instance with the noInit constructor and sets its empty POI list;
      // its bitField-free state means nothing is present.
      defaultInstance = new SearchResult(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:SearchResult)
  }
  
  /**
   * Immutable response message. searchtime and cache must be present for it to count as
   * initialized; the other seven fields are optional and report absence through the has methods.
   */
  public static final class SearchPoiInGeoObjectResponse extends
      com.google.protobuf.GeneratedMessage
      implements SearchPoiInGeoObjectResponseOrBuilder {
    
    private static long serialVersionUID;
	// Use SearchPoiInGeoObjectResponse.newBuilder() to construct.
    private SearchPoiInGeoObjectResponse(Builder builder) {
      super(builder);
    }
    private SearchPoiInGeoObjectResponse(boolean noInit) {}
    
    private static final SearchPoiInGeoObjectResponse defaultInstance;
    public static SearchPoiInGeoObjectResponse getDefaultInstance() {
      return defaultInstance;
    }
    
    public SearchPoiInGeoObjectResponse getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return internal_static_SearchPoiInGeoObjectResponse_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
    }
    
    /**
     * One presence bit per field in field-number order: 0x1 searchtime, 0x2 cache, 0x4 count, 0x8
     * record, 0x10 bounds, 0x20 total, 0x40 cenpoi, 0x80 searchResult, 0x100 spellcorrect. A
     * response with searchtime, cache and searchResult set holds 0x83.
     */
    private int bitField0_;
    // required string searchtime = 1;
    public static final int SEARCHTIME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or the raw ByteString read from the wire; the getters below convert
     * lazily and cache the converted form.
     */
    private java.lang.Object searchtime_;
    public boolean hasSearchtime() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Decodes the raw bytes as UTF-8 on first access.
     */
    public String getSearchtime() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // The decoded String replaces the bytes only when they are valid UTF-8; otherwise the
        // original bytes stay in the field so writeTo re-emits them exactly as received, while
        // callers still get the decoded text.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          searchtime_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String once and caches the bytes in the field, so getSerializedSize and writeTo do
     * not encode it twice.
     */
    private com.google.protobuf.ByteString getSearchtimeBytes() {
      java.lang.Object ref = searchtime_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        searchtime_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // required string cache = 2;
    public static final int CACHE_FIELD_NUMBER = 2;
    private java.lang.Object cache_;
    public boolean hasCache() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getCache() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          cache_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getCacheBytes() {
      java.lang.Object ref = cache_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        cache_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 count = 3;
    public static final int COUNT_FIELD_NUMBER = 3;
    /**
     * Zero when the field is absent; only hasCount distinguishes an absent count from an explicit
     * 0. The same applies to record and total.
     */
    private int count_;
    public boolean hasCount() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    public int getCount() {
      return count_;
    }
    
    // optional int32 record = 4;
    public static final int RECORD_FIELD_NUMBER = 4;
    private int record_;
    public boolean hasRecord() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    public int getRecord() {
      return record_;
    }
    
    // optional string bounds = 5;
    public static final int BOUNDS_FIELD_NUMBER = 5;
    /**
     * Stored like searchtime: a String or raw ByteString converted on demand.
     */
    private java.lang.Object bounds_;
    public boolean hasBounds() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    public String getBounds() {
      java.lang.Object ref = bounds_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          bounds_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getBoundsBytes() {
      java.lang.Object ref = bounds_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        bounds_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    // optional int32 total = 6;
    public static final int TOTAL_FIELD_NUMBER = 6;
    private int total_;
    public boolean hasTotal() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    public int getTotal() {
      return total_;
    }
    
    // optional .POI cenpoi = 7;
    public static final int CENPOI_FIELD_NUMBER = 7;
    /**
     * When the field is absent a built message holds the POI default instance here, so getCenpoi
     * returns an empty POI rather than null; check hasCenpoi to tell the cases apart.
     */
    private com.sydedex.mapapi.core.CommonProtoBuf.POI cenpoi_;
    public boolean hasCenpoi() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi() {
      return cenpoi_;
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
      return cenpoi_;
    }
    
    // optional .SearchResult searchResult = 8;
    public static final int SEARCHRESULT_FIELD_NUMBER = 8;
    /**
     * Holds the nested POI list; reading it when hasSearchResult is false yields the SearchResult
     * default instance with no POIs.
     */
    private com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult searchResult_;
    public boolean hasSearchResult() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }
    public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult() {
      return searchResult_;
    }
    public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder() {
      return searchResult_;
    }
    
    // optional .Spellcorrect spellcorrect = 9;
    public static final int SPELLCORRECT_FIELD_NUMBER = 9;
    private com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect spellcorrect_;
    public boolean hasSpellcorrect() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect() {
      return spellcorrect_;
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
      return spellcorrect_;
    }
    
    /**
     * Sets the defaults for the shared default instance only: empty strings, zero numbers and the
     * default instances of the nested message types.
     */
    private void initFields() {
      searchtime_ = "";
      cache_ = "";
      count_ = 0;
      record_ = 0;
      bounds_ = "";
      total_ = 0;
      cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
      searchResult_ = com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
      spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized like SearchResult's check: -1 unknown, 0 false, 1 true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      // Both required string fields must be present; an explicitly set empty string counts as
      // present because only the bit is tested.
      if (!hasSearchtime()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCache()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Optional nested messages are checked only when present, so an absent cenpoi or
      // searchResult never fails the check. Spellcorrect is not consulted here.
      if (hasCenpoi()) {
        if (!getCenpoi().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasSearchResult()) {
        if (!getSearchResult().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Warms the memoized sizes and the cached UTF-8 bytes of the string fields before writing,
      // for the same reason as in SearchResult.writeTo.
      getSerializedSize();
      // Fields are written in ascending field-number order and only when their presence bit is
      // set, so an unset optional field adds no bytes.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getCacheBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt32(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeInt32(4, record_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getBoundsBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt32(6, total_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeMessage(7, cenpoi_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeMessage(8, searchResult_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeMessage(9, spellcorrect_);
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums the encoded size of each present field. A response with only searchtime "ab" and cache
     * "c" set takes 1 tag byte + 1 length byte + 2 bytes, plus 1 + 1 + 1, giving 7 before unknown
     * fields.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getSearchtimeBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getCacheBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(3, count_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(4, record_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getBoundsBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(6, total_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, cenpoi_);
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(8, searchResult_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(9, spellcorrect_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @Override
    protected Object writeReplace() throws ObjectStreamException {
    	return super.writeReplace();
    }
    
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Parses into a fresh builder and fails with InvalidProtocolBufferException when searchtime
      // or cache is missing or a present nested POI or SearchResult is incomplete.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Returns null when the stream is already at its end, matching the delimited form used by
     * SearchResult.
     */
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }
    
    /**
     * Mutable builder for the response. Scalar and string fields live in plain fields; each of the
     * three nested message fields is held either as a value or, once its builder is requested,
     * inside a SingleFieldBuilder whose value field is then nulled.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponseOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return internal_static_SearchPoiInGeoObjectResponse_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_SearchPoiInGeoObjectResponse_fieldAccessorTable;
      }
      
      private static Builder create() {
        return new Builder();
      } 
      
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      
      /**
       * Eagerly creates all three nested field builders when the global flag asks for it.
       */
      private void maybeForceBuilderInitialization() {
        if (com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.alwaysUseFieldBuilders) {
          getCenpoiFieldBuilder();
          getSearchResultFieldBuilder();
          getSpellcorrectFieldBuilder();
        }
      }
      
      /**
       * Resets every field to its default and clears its presence bit. Nested fields already in
       * builder mode are cleared in place so builders handed out earlier stay attached.
       */
      public Builder clear() {
        super.clear();
        searchtime_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        cache_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        count_ = 0;
        bitField0_ = (bitField0_ & ~0x00000004);
        record_ = 0;
        bitField0_ = (bitField0_ & ~0x00000008);
        bounds_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        total_ = 0;
        bitField0_ = (bitField0_ & ~0x00000020);
        if (cenpoiBuilder_ == null) {
          cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
        } else {
          cenpoiBuilder_.clear();
        }
        // The presence bit is cleared whether or not a nested field builder existed, since
        // clearing the builder alone does not affect this bit.
        bitField0_ = (bitField0_ & ~0x00000040);
        if (searchResultBuilder_ == null) {
          searchResult_ = com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
        } else {
          searchResultBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
        } else {
          spellcorrectBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      
      /**
       * Works through buildPartial, so cloning a builder with missing required fields still
       * succeeds.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDescriptor();
      }
      
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse getDefaultInstanceForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException when searchtime or cache is unset or a present nested
       * POI or SearchResult is incomplete.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse build() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      /**
       * Parse-path variant of build that reports the same failure as
       * InvalidProtocolBufferException.
       */
      private com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies each field into a new message and translates presence bits one by one into
       * to_bitField0_. Values are copied even when their bit is clear, so the message always
       * carries the builder's current default or leftover value behind each absent field.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse buildPartial() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse result = new com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        // The String or ByteString object is shared with the message as is; both are immutable, so
        // no copy is needed.
        result.searchtime_ = searchtime_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.cache_ = cache_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.count_ = count_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.record_ = record_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.bounds_ = bounds_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.total_ = total_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        // In builder mode the nested message is built from its SingleFieldBuilder, which reflects
        // any edits made through getCenpoiBuilder.
        if (cenpoiBuilder_ == null) {
          result.cenpoi_ = cenpoi_;
        } else {
          result.cenpoi_ = cenpoiBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000080) == 0x00000080)) {
          to_bitField0_ |= 0x00000080;
        }
        if (searchResultBuilder_ == null) {
          result.searchResult_ = searchResult_;
        } else {
          result.searchResult_ = searchResultBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000100) == 0x00000100)) {
          to_bitField0_ |= 0x00000100;
        }
        if (spellcorrectBuilder_ == null) {
          result.spellcorrect_ = spellcorrect_;
        } else {
          result.spellcorrect_ = spellcorrectBuilder_.build();
        }
        // The message receives only the translated bits; the builder keeps its own bits, so it can
        // continue to be edited and built again.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse) {
          return mergeFrom((com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Scalar and string fields present in other overwrite this builder's values; present nested
       * messages are merged field by field instead of replaced, and fields absent in other leave
       * this builder untouched.
       */
      public Builder mergeFrom(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse other) {
        if (other == com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectResponse.getDefaultInstance()) return this;
        if (other.hasSearchtime()) {
          setSearchtime(other.getSearchtime());
        }
        if (other.hasCache()) {
          setCache(other.getCache());
        }
        if (other.hasCount()) {
          setCount(other.getCount());
        }
        if (other.hasRecord()) {
          setRecord(other.getRecord());
        }
        if (other.hasBounds()) {
          setBounds(other.getBounds());
        }
        if (other.hasTotal()) {
          setTotal(other.getTotal());
        }
        if (other.hasCenpoi()) {
          mergeCenpoi(other.getCenpoi());
        }
        if (other.hasSearchResult()) {
          mergeSearchResult(other.getSearchResult());
        }
        if (other.hasSpellcorrect()) {
          mergeSpellcorrect(other.getSpellcorrect());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Mirrors the message's check without memoization, since the builder can still change.
       */
      public final boolean isInitialized() {
        if (!hasSearchtime()) {
          
          return false;
        }
        if (!hasCache()) {
          
          return false;
        }
        if (hasCenpoi()) {
          if (!getCenpoi().isInitialized()) {
            
            return false;
          }
        }
        if (hasSearchResult()) {
          if (!getSearchResult().isInitialized()) {
            
            return false;
          }
        }
        return true;
      }
      
      /**
       * Same loop as SearchResult's parser; each known tag sets the presence bit and stores the
       * decoded value, so a field that appears twice keeps its last scalar value or merges nested
       * messages.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Tag 10 is field 1, length-delimited. The raw bytes are stored without decoding;
            // conversion to String waits until a getter asks for it.
            case 10: {
              bitField0_ |= 0x00000001;
              searchtime_ = input.readBytes();
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              cache_ = input.readBytes();
              break;
            }
            // Tag 24 is field 3 with the varint wire type (3 shifted left 3 bits, plus 0); the
            // same scheme gives 32 for record and 48 for total.
            case 24: {
              bitField0_ |= 0x00000004;
              count_ = input.readInt32();
              break;
            }
            case 32: {
              bitField0_ |= 0x00000008;
              record_ = input.readInt32();
              break;
            }
            case 42: {
              bitField0_ |= 0x00000010;
              bounds_ = input.readBytes();
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              total_ = input.readInt32();
              break;
            }
            // Tag 58 is field 7, length-delimited. An already present cenpoi is copied into the
            // sub-builder first, so a repeated occurrence merges into the earlier value instead of
            // replacing it; the same holds for tags 66 and 74.
            case 58: {
              com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder();
              if (hasCenpoi()) {
                subBuilder.mergeFrom(getCenpoi());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCenpoi(subBuilder.buildPartial());
              break;
            }
            case 66: {
              com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder subBuilder = com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.newBuilder();
              if (hasSearchResult()) {
                subBuilder.mergeFrom(getSearchResult());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSearchResult(subBuilder.buildPartial());
              break;
            }
            case 74: {
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.newBuilder();
              if (hasSpellcorrect()) {
                subBuilder.mergeFrom(getSpellcorrect());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSpellcorrect(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      /**
       * Same bit layout as the message's bitField0_, from 0x1 for searchtime to 0x100 for
       * spellcorrect.
       */
      private int bitField0_;
      // required string searchtime = 1;
      private java.lang.Object searchtime_ = "";
      public boolean hasSearchtime() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Unlike the message getter, this caches the decoded String even for invalid UTF-8, so the
       * original bytes are lost once the builder's getter has been called.
       */
      public String getSearchtime() {
        java.lang.Object ref = searchtime_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          searchtime_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; an empty string is accepted and marks the field present, which is enough for
       * isInitialized.
       */
      public Builder setSearchtime(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        searchtime_ = value;
        onChanged();
        return this;
      }
      /**
       * Package-private raw setter that stores bytes without UTF-8 validation or null check and
       * marks the field present.
       */
      void setSearchtime(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000001;
        searchtime_ = value;
        onChanged();
      }
      /**
       * Clears the presence bit and restores the default instance's value, the empty string, so
       * the builder no longer passes isInitialized.
       */
      public Builder clearSearchtime() {
        bitField0_ = (bitField0_ & ~0x00000001);
        searchtime_ = getDefaultInstance().getSearchtime();
        onChanged();
        return this;
      }
      
      // required string cache = 2;
      private java.lang.Object cache_ = "";
      public boolean hasCache() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      public String getCache() {
        java.lang.Object ref = cache_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          cache_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setCache(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        cache_ = value;
        onChanged();
        return this;
      }
      void setCache(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        cache_ = value;
        onChanged();
      }
      public Builder clearCache() {
        bitField0_ = (bitField0_ & ~0x00000002);
        cache_ = getDefaultInstance().getCache();
        onChanged();
        return this;
      }
      
      // optional int32 count = 3;
      private int count_ ;
      public boolean hasCount() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      public int getCount() {
        return count_;
      }
      /**
       * Any value, including 0 or a negative number, sets the presence bit, so an explicit 0 is
       * serialized while an unset count is not.
       */
      public Builder setCount(int value) {
        bitField0_ |= 0x00000004;
        count_ = value;
        onChanged();
        return this;
      }
      public Builder clearCount() {
        bitField0_ = (bitField0_ & ~0x00000004);
        count_ = 0;
        onChanged();
        return this;
      }
      
      // optional int32 record = 4;
      private int record_ ;
      public boolean hasRecord() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      public int getRecord() {
        return record_;
      }
      public Builder setRecord(int value) {
        bitField0_ |= 0x00000008;
        record_ = value;
        onChanged();
        return this;
      }
      public Builder clearRecord() {
        bitField0_ = (bitField0_ & ~0x00000008);
        record_ = 0;
        onChanged();
        return this;
      }
      
      // optional string bounds = 5;
      private java.lang.Object bounds_ = "";
      public boolean hasBounds() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      public String getBounds() {
        java.lang.Object ref = bounds_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          bounds_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public Builder setBounds(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000010;
        bounds_ = value;
        onChanged();
        return this;
      }
      void setBounds(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000010;
        bounds_ = value;
        onChanged();
      }
      public Builder clearBounds() {
        bitField0_ = (bitField0_ & ~0x00000010);
        bounds_ = getDefaultInstance().getBounds();
        onChanged();
        return this;
      }
      
      // optional int32 total = 6;
      private int total_ ;
      public boolean hasTotal() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      public int getTotal() {
        return total_;
      }
      public Builder setTotal(int value) {
        bitField0_ |= 0x00000020;
        total_ = value;
        onChanged();
        return this;
      }
      public Builder clearTotal() {
        bitField0_ = (bitField0_ & ~0x00000020);
        total_ = 0;
        onChanged();
        return this;
      }
      
      // optional .POI cenpoi = 7;
      private com.sydedex.mapapi.core.CommonProtoBuf.POI cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
      /**
       * Null while cenpoi is held directly in cenpoi_; once created, cenpoi_ is null and every
       * read and write goes through this builder.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> cenpoiBuilder_;
      public boolean hasCenpoi() {
        return ((bitField0_ & 0x00000040) == 0x00000040);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi() {
        if (cenpoiBuilder_ == null) {
          return cenpoi_;
        } else {
          return cenpoiBuilder_.getMessage();
        }
      }
      /**
       * Replaces the whole nested POI and marks it present; null is rejected here in value mode
       * and by the SingleFieldBuilder in builder mode.
       */
      public Builder setCenpoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (cenpoiBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          cenpoi_ = value;
          onChanged();
        } else {
          cenpoiBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      public Builder setCenpoi(
          com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder builderForValue) {
        if (cenpoiBuilder_ == null) {
          cenpoi_ = builderForValue.build();
          onChanged();
        } else {
          cenpoiBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Merges value into the current POI only if one is present and is not the shared default
       * instance; otherwise value is adopted as is, which avoids copying a default just to merge
       * into it.
       */
      public Builder mergeCenpoi(com.sydedex.mapapi.core.CommonProtoBuf.POI value) {
        if (cenpoiBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040) &&
              cenpoi_ != com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance()) {
            cenpoi_ =
              com.sydedex.mapapi.core.CommonProtoBuf.POI.newBuilder(cenpoi_).mergeFrom(value).buildPartial();
          } else {
            cenpoi_ = value;
          }
          onChanged();
        } else {
          cenpoiBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000040;
        return this;
      }
      /**
       * Resets to the POI default instance and clears the presence bit, so hasCenpoi becomes false
       * and writeTo skips field 7.
       */
      public Builder clearCenpoi() {
        if (cenpoiBuilder_ == null) {
          cenpoi_ = com.sydedex.mapapi.core.CommonProtoBuf.POI.getDefaultInstance();
          onChanged();
        } else {
          cenpoiBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000040);
        return this;
      }
      /**
       * Marks cenpoi present before returning the nested builder, so the field counts as set and
       * is serialized even if the caller never edits the returned builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder getCenpoiBuilder() {
        bitField0_ |= 0x00000040;
        onChanged();
        return getCenpoiFieldBuilder().getBuilder();
      }
      /**
       * Returns a live view in builder mode and the stored value otherwise, avoiding the cost of
       * building a message just to read it.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder() {
        if (cenpoiBuilder_ != null) {
          return cenpoiBuilder_.getMessageOrBuilder();
        } else {
          return cenpoi_;
        }
      }
      /**
       * Creates the SingleFieldBuilder on first use from the current value, passing this builder
       * as parent so nested edits mark it changed, and then nulls cenpoi_ so there is only one
       * place holding the value.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
          getCenpoiFieldBuilder() {
        if (cenpoiBuilder_ == null) {
          cenpoiBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.POI, com.sydedex.mapapi.core.CommonProtoBuf.POI.Builder, com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder>(
                  cenpoi_,
                  getParentForChildren(),
                  isClean());
          cenpoi_ = null;
        }
        return cenpoiBuilder_;
      }
      
      // optional .SearchResult searchResult = 8;
      private com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult searchResult_ = com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder> searchResultBuilder_;
      public boolean hasSearchResult() {
        return ((bitField0_ & 0x00000080) == 0x00000080);
      }
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult() {
        if (searchResultBuilder_ == null) {
          return searchResult_;
        } else {
          return searchResultBuilder_.getMessage();
        }
      }
      /**
       * Replaces the whole nested SearchResult and marks it present; the POI list it carries is
       * adopted without copying.
       */
      public Builder setSearchResult(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult value) {
        if (searchResultBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          searchResult_ = value;
          onChanged();
        } else {
          searchResultBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      public Builder setSearchResult(
          com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder builderForValue) {
        if (searchResultBuilder_ == null) {
          searchResult_ = builderForValue.build();
          onChanged();
        } else {
          searchResultBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      /**
       * Merging two SearchResults concatenates their POI lists through
       * SearchResult.Builder.mergeFrom: a present result with 2 POIs merged with one holding 3
       * yields 5, existing ones first.
       */
      public Builder mergeSearchResult(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult value) {
        if (searchResultBuilder_ == null) {
          if (((bitField0_ & 0x00000080) == 0x00000080) &&
              searchResult_ != com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance()) {
            searchResult_ =
              com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.newBuilder(searchResult_).mergeFrom(value).buildPartial();
          } else {
            searchResult_ = value;
          }
          onChanged();
        } else {
          searchResultBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000080;
        return this;
      }
      /**
       * Resets to the empty SearchResult and clears bit 0x80, so writeTo skips field 8.
       */
      public Builder clearSearchResult() {
        if (searchResultBuilder_ == null) {
          searchResult_ = com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.getDefaultInstance();
          onChanged();
        } else {
          searchResultBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000080);
        return this;
      }
      /**
       * Marks searchResult present before handing out the nested builder, as getCenpoiBuilder does
       * for cenpoi.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder getSearchResultBuilder() {
        bitField0_ |= 0x00000080;
        onChanged();
        return getSearchResultFieldBuilder().getBuilder();
      }
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder() {
        if (searchResultBuilder_ != null) {
          return searchResultBuilder_.getMessageOrBuilder();
        } else {
          return searchResult_;
        }
      }
      /**
       * Lazily moves searchResult_ into a SingleFieldBuilder and nulls the plain field, keeping a
       * single holder of the value.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder> 
          getSearchResultFieldBuilder() {
        if (searchResultBuilder_ == null) {
          searchResultBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult.Builder, com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder>(
                  searchResult_,
                  getParentForChildren(),
                  isClean());
          searchResult_ = null;
        }
        return searchResultBuilder_;
      }
      
      // optional .Spellcorrect spellcorrect = 9;
      private com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder> spellcorrectBuilder_;
      public boolean hasSpellcorrect() {
        return ((bitField0_ & 0x00000100) == 0x00000100);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect() {
        if (spellcorrectBuilder_ == null) {
          return spellcorrect_;
        } else {
          return spellcorrectBuilder_.getMessage();
        }
      }
      /**
       * Replaces the whole nested Spellcorrect and marks it present with bit 0x100.
       */
      public Builder setSpellcorrect(com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect value) {
        if (spellcorrectBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          spellcorrect_ = value;
          onChanged();
        } else {
          spellcorrectBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      public Builder setSpellcorrect(
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder builderForValue) {
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = builderForValue.build();
          onChanged();
        } else {
          spellcorrectBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      /**
       * Merges into an existing non-default Spellcorrect, or adopts value when the field is absent
       * or still the shared default.
       */
      public Builder mergeSpellcorrect(com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect value) {
        if (spellcorrectBuilder_ == null) {
          if (((bitField0_ & 0x00000100) == 0x00000100) &&
              spellcorrect_ != com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance()) {
            spellcorrect_ =
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.newBuilder(spellcorrect_).mergeFrom(value).buildPartial();
          } else {
            spellcorrect_ = value;
          }
          onChanged();
        } else {
          spellcorrectBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000100;
        return this;
      }
      /**
       * Resets to the Spellcorrect default instance and clears bit 0x100.
       */
      public Builder clearSpellcorrect() {
        if (spellcorrectBuilder_ == null) {
          spellcorrect_ = com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.getDefaultInstance();
          onChanged();
        } else {
          spellcorrectBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000100);
        return this;
      }
      /**
       * Marks spellcorrect present before returning the nested builder.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder getSpellcorrectBuilder() {
        bitField0_ |= 0x00000100;
        onChanged();
        return getSpellcorrectFieldBuilder().getBuilder();
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder() {
        if (spellcorrectBuilder_ != null) {
          return spellcorrectBuilder_.getMessageOrBuilder();
        } else {
          return spellcorrect_;
        }
      }
      /**
       * Lazily moves spellcorrect_ into a SingleFieldBuilder and nulls the plain field.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder> 
          getSpellcorrectFieldBuilder() {
        if (spellcorrectBuilder_ == null) {
          spellcorrectBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect, com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect.Builder, com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder>(
                  spellcorrect_,
                  getParentForChildren(),
                  isClean());
          spellcorrect_ = null;
        }
        return spellcorrectBuilder_;
      }
      
      
      // @@protoc_insertion_point(builder_scope:SearchPoiInGeoObjectResponse)
    }
    
    static {
      // Builds the shared empty response; all presence bits are zero, so it fails isInitialized
      // because searchtime and cache are absent.
      defaultInstance = new SearchPoiInGeoObjectResponse(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:SearchPoiInGeoObjectResponse)
  }
  
  /**
   * Read-only view shared by the request message and its builder, so code that only reads the
   * common and spatialXml fields can accept either.
   */
  public interface SearchPoiInGeoObjectRequestOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required .Common common = 1;
    boolean hasCommon();
    com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon();
    com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();
    
    // required string spatialXml = 2; 
    boolean hasSpatialXml();
    String getSpatialXml();
  }
  /**
   * Immutable request message; both common and spatialXml must be present, and common must itself
   * be complete, for the request to count as initialized.
   */
  public static final class SearchPoiInGeoObjectRequest extends
      com.google.protobuf.GeneratedMessage
      implements SearchPoiInGeoObjectRequestOrBuilder {
    
    private static long serialVersionUID;
	// Use SearchPoiInGeoObjectRequest.newBuilder() to construct.
    private SearchPoiInGeoObjectRequest(Builder builder) {
      super(builder);
    }
    private SearchPoiInGeoObjectRequest(boolean noInit) {}
    
    private static final SearchPoiInGeoObjectRequest defaultInstance;
    public static SearchPoiInGeoObjectRequest getDefaultInstance() {
      return defaultInstance;
    }
    
    public SearchPoiInGeoObjectRequest getDefaultInstanceForType() {
      return defaultInstance;
    }
    
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return internal_static_SearchPoiInGeoObjectRequest_descriptor;
    }
    
    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
    }
    
    /**
     * Bit 0x1 marks common as present and bit 0x2 marks spatialXml as present.
     */
    private int bitField0_;
    // required .Common common = 1;
    public static final int COMMON_FIELD_NUMBER = 1;
    /**
     * Holds the Common default instance when the field is absent, so getCommon returns an empty
     * Common rather than null.
     */
    private com.sydedex.mapapi.core.CommonProtoBuf.Common common_;
    public boolean hasCommon() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon() {
      return common_;
    }
    public com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
      return common_;
    }
    
    // required string spatialXml = 2;
    public static final int SPATIALXML_FIELD_NUMBER = 2;
    /**
     * Holds either a String or raw ByteString, converted lazily by the two methods below.
     */
    private java.lang.Object spatialXml_;
    public boolean hasSpatialXml() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    public String getSpatialXml() {
      java.lang.Object ref = spatialXml_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // As in the response, decoded text is cached only for valid UTF-8, keeping the original
        // bytes for re-serialization otherwise.
        if (com.google.protobuf.Internal.isValidUtf8(bs)) {
          spatialXml_ = s;
        }
        return s;
      }
    }
    private com.google.protobuf.ByteString getSpatialXmlBytes() {
      java.lang.Object ref = spatialXml_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        spatialXml_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    
    private void initFields() {
      common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
      spatialXml_ = "";
    }
    private byte memoizedIsInitialized = -1;
    /**
     * Memoized check with the same -1, 0, 1 encoding as the other messages.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;
      
      if (!hasCommon()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSpatialXml()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Because common is required, its own completeness is checked unconditionally once presence
      // has been confirmed above.
      if (!getCommon().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }
    
    /**
     * Writes common as field 1 and spatialXml as field 2, each only if its bit is set, after
     * warming the memoized sizes.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeMessage(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getSpatialXmlBytes());
      }
      getUnknownFields().writeTo(output);
    }
    
    private int memoizedSerializedSize = -1;
    /**
     * Sums the encoded sizes of the present fields plus unknown fields and caches the total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
    
      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(1, common_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getSpatialXmlBytes());
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }
    
    @Override
    protected Object writeReplace() throws ObjectStreamException {
    	return super.writeReplace();
    }
    
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      // Fails with InvalidProtocolBufferException when common or spatialXml is missing from the
      // input or common lacks its own required fields.
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return ((Builder) newBuilder().mergeFrom(data, extensionRegistry))
               .buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input, extensionRegistry))
               .buildParsed();
    }
    /**
     * Reads one length-prefixed request; returns null if the stream is already at its end.
     */
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry)) {
        return builder.buildParsed();
      } else {
        return null;
      }
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return ((Builder) newBuilder().mergeFrom(input)).buildParsed();
    }
    public static com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    public Builder toBuilder() { return newBuilder(this); }
    
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      return new Builder(parent);
    }
    
    /**
     * Mutable builder for the request; common is held either in common_ or in commonBuilder_,
     * never both, and spatialXml is a String or raw ByteString.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequestOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return internal_static_SearchPoiInGeoObjectRequest_descriptor;
      }
      
      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_SearchPoiInGeoObjectRequest_fieldAccessorTable;
      }
      
      private static Builder create() {
        return new Builder();
      } 
      
      private Builder() {
        maybeForceBuilderInitialization();
      }
      
      private Builder(com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      
      /**
       * Creates the nested Common field builder eagerly only when the global flag asks for it.
       */
      private void maybeForceBuilderInitialization() {
        if (com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.alwaysUseFieldBuilders) {
          getCommonFieldBuilder();
        }
      }
      
      /**
       * Clears the nested Common in place if a field builder exists, then resets spatialXml and
       * both presence bits.
       */
      public Builder clear() {
        super.clear();
        if (commonBuilder_ == null) {
          common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        spatialXml_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }
      
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }
      
      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDescriptor();
      }
      
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest getDefaultInstanceForType() {
        return com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDefaultInstance();
      }
      
      /**
       * Throws UninitializedMessageException unless both fields are present and common is
       * complete.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest build() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }
      
      private com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest buildParsed()
          throws com.google.protobuf.InvalidProtocolBufferException {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return result;
      }
      
      /**
       * Copies the presence bits and values into a new request; common comes from its field
       * builder when one exists.
       */
      public com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest buildPartial() {
        com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest result = new com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        if (commonBuilder_ == null) {
          result.common_ = common_;
        } else {
          result.common_ = commonBuilder_.build();
        }
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.spatialXml_ = spatialXml_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }
      
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest) {
          return mergeFrom((com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }
      
      /**
       * Present common is merged into the current one; present spatialXml overwrites the current
       * string; absent fields leave this builder untouched.
       */
      public Builder mergeFrom(com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest other) {
        if (other == com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchPoiInGeoObjectRequest.getDefaultInstance()) return this;
        if (other.hasCommon()) {
          mergeCommon(other.getCommon());
        }
        if (other.hasSpatialXml()) {
          setSpatialXml(other.getSpatialXml());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }
      
      /**
       * Mirrors the message check without memoization because the builder can still change.
       */
      public final boolean isInitialized() {
        if (!hasCommon()) {
          
          return false;
        }
        if (!hasSpatialXml()) {
          
          return false;
        }
        if (!getCommon().isInitialized()) {
          
          return false;
        }
        return true;
      }
      
      /**
       * Parses fields 1 and 2 into this builder and collects any other tags as unknown fields
       * until end of input or an end-group tag.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
          com.google.protobuf.UnknownFieldSet.newBuilder(
            this.getUnknownFields());
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              this.setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            default: {
              if (!parseUnknownField(input, unknownFields,
                                     extensionRegistry, tag)) {
                this.setUnknownFields(unknownFields.build());
                onChanged();
                return this;
              }
              break;
            }
            // Tag 10 is field 1, length-delimited; an already present common is merged with the
            // incoming one rather than replaced.
            case 10: {
              com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder subBuilder = com.sydedex.mapapi.core.CommonProtoBuf.Common.newBuilder();
              if (hasCommon()) {
                subBuilder.mergeFrom(getCommon());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCommon(subBuilder.buildPartial());
              break;
            }
            // Tag 18 is field 2, length-delimited (2 shifted left 3 bits, plus 2); the bytes are
            // kept raw until a getter converts them.
            case 18: {
              bitField0_ |= 0x00000002;
              spatialXml_ = input.readBytes();
              break;
            }
          }
        }
      }
      
      private int bitField0_;
      // required .Common common = 1;
      private com.sydedex.mapapi.core.CommonProtoBuf.Common common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder> commonBuilder_;
      public boolean hasCommon() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.Common getCommon() {
        if (commonBuilder_ == null) {
          return common_;
        } else {
          return commonBuilder_.getMessage();
        }
      }
      /**
       * Replaces the nested Common and marks it present; null is rejected in value mode here and
       * by the field builder otherwise.
       */
      public Builder setCommon(com.sydedex.mapapi.core.CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          common_ = value;
          onChanged();
        } else {
          commonBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      public Builder setCommon(
          com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder builderForValue) {
        if (commonBuilder_ == null) {
          common_ = builderForValue.build();
          onChanged();
        } else {
          commonBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Merges value into a present, non-default Common, or adopts value directly when common is
       * absent or still the shared default.
       */
      public Builder mergeCommon(com.sydedex.mapapi.core.CommonProtoBuf.Common value) {
        if (commonBuilder_ == null) {
          if (((bitField0_ & 0x00000001) == 0x00000001) &&
              common_ != com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance()) {
            common_ =
              com.sydedex.mapapi.core.CommonProtoBuf.Common.newBuilder(common_).mergeFrom(value).buildPartial();
          } else {
            common_ = value;
          }
          onChanged();
        } else {
          commonBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000001;
        return this;
      }
      /**
       * Resets common to its default instance and clears bit 0x1, so the builder no longer passes
       * isInitialized.
       */
      public Builder clearCommon() {
        if (commonBuilder_ == null) {
          common_ = com.sydedex.mapapi.core.CommonProtoBuf.Common.getDefaultInstance();
          onChanged();
        } else {
          commonBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000001);
        return this;
      }
      /**
       * Marks common present before returning its nested builder, so even an untouched returned
       * builder counts as setting the field.
       */
      public com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder getCommonBuilder() {
        bitField0_ |= 0x00000001;
        onChanged();
        return getCommonFieldBuilder().getBuilder();
      }
      public com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder getCommonOrBuilder() {
        if (commonBuilder_ != null) {
          return commonBuilder_.getMessageOrBuilder();
        } else {
          return common_;
        }
      }
      /**
       * Creates the SingleFieldBuilder on first use, with this builder as parent for change
       * notifications, then nulls common_.
       */
      private com.google.protobuf.SingleFieldBuilder<
          com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder> 
          getCommonFieldBuilder() {
        if (commonBuilder_ == null) {
          commonBuilder_ = new com.google.protobuf.SingleFieldBuilder<
              com.sydedex.mapapi.core.CommonProtoBuf.Common, com.sydedex.mapapi.core.CommonProtoBuf.Common.Builder, com.sydedex.mapapi.core.CommonProtoBuf.CommonOrBuilder>(
                  common_,
                  getParentForChildren(),
                  isClean());
          common_ = null;
        }
        return commonBuilder_;
      }
      
      // required string spatialXml = 2;
      private java.lang.Object spatialXml_ = "";
      public boolean hasSpatialXml() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Converts raw bytes to a String on first read and caches it unconditionally, as the
       * response builder's string getters do.
       */
      public String getSpatialXml() {
        java.lang.Object ref = spatialXml_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          spatialXml_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Rejects null; any other string, including an empty one, marks spatialXml present.
       */
      public Builder setSpatialXml(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        spatialXml_ = value;
        onChanged();
        return this;
      }
      /**
       * Package-private raw setter storing bytes without validation and marking the field present.
       */
      void setSpatialXml(com.google.protobuf.ByteString value) {
        bitField0_ |= 0x00000002;
        spatialXml_ = value;
        onChanged();
      }
      /**
       * Clears bit 0x2 and restores the empty default string, which makes the builder fail
       * isInitialized.
       */
      public Builder clearSpatialXml() {
        bitField0_ = (bitField0_ & ~0x00000002);
        spatialXml_ = getDefaultInstance().getSpatialXml();
        onChanged();
        return this;
      }
      
      // @@protoc_insertion_point(builder_scope:SearchPoiInGeoObjectRequest)
    }
    
    static {
      // Builds the shared empty request with the default Common and an empty spatialXml and no
      // presence bits set.
      defaultInstance = new SearchPoiInGeoObjectRequest(true);
      defaultInstance.initFields();
    }
    
    // @@protoc_insertion_point(class_scope:SearchPoiInGeoObjectRequest)
  }
  
  /**
   * Read-only view implemented by both the response message and its builder, so code that only
   * inspects a response can take either.
   */
  public interface SearchPoiInGeoObjectResponseOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // required string searchtime = 1;
    boolean hasSearchtime();
    String getSearchtime();
    
    // required string cache = 2;
    boolean hasCache();
    String getCache();
    
    // optional int32 count = 3;
    boolean hasCount();
    int getCount();
    
    // optional int32 record = 4;
    boolean hasRecord();
    int getRecord();
    
    // optional string bounds = 5;
    boolean hasBounds();
    String getBounds();
    
    // optional int32 total = 6;
    boolean hasTotal();
    int getTotal();
    
    // optional .POI cenpoi = 7;
    boolean hasCenpoi();
    com.sydedex.mapapi.core.CommonProtoBuf.POI getCenpoi();
    com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder();
    
    // optional .SearchResult searchResult = 8;
    boolean hasSearchResult();
    com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResult getSearchResult();
    com.sydedex.mapapi.poisearch.SearchPoiInGeoObjectProtoBuf.SearchResultOrBuilder getSearchResultOrBuilder();
    
    // optional .Spellcorrect spellcorrect = 9;
    boolean hasSpellcorrect();
    com.sydedex.mapapi.core.CommonProtoBuf.Spellcorrect getSpellcorrect();
    com.sydedex.mapapi.core.CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder();
  }
  
  /**
   * Read-only view implemented by SearchResult and its builder; the list and index accessors
   * behave like java.util.List, so an index outside 0 to getPoiCount minus 1 fails in the
   * underlying list.
   */
  public interface SearchResultOrBuilder
      extends com.google.protobuf.MessageOrBuilder {
    
    // repeated .POI poi = 1;
    java.util.List<com.sydedex.mapapi.core.CommonProtoBuf.POI> 
        getPoiList();
    com.sydedex.mapapi.core.CommonProtoBuf.POI getPoi(int index);
    int getPoiCount();
    java.util.List<? extends com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder> 
        getPoiOrBuilderList();
    com.sydedex.mapapi.core.CommonProtoBuf.POIOrBuilder getPoiOrBuilder(
        int index);
  }
}
