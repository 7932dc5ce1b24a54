package com.sydedex.mapapi.poisearch;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.sydedex.mapapi.core.CommonProtoBuf;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LocationSearchProtoBuf
{
  private static Descriptors.Descriptor internal_static_LocationSearchRequest_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_LocationSearchRequest_fieldAccessorTable;
  private static Descriptors.Descriptor internal_static_LocationSearchResponse_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_LocationSearchResponse_fieldAccessorTable;
  private static Descriptors.Descriptor internal_static_SearchResult_descriptor;
  private static GeneratedMessage.FieldAccessorTable internal_static_SearchResult_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor;

  static
  {
    String[] descriptorData = { "\n\u0014locationsearch.proto\u001a\fcommon.proto\"\u00f4\u0001\n\u0015LocationSearchRequest\u0012\u0017\n\u0006common\u0018\u0001 \u0002(\u000b2\u0007.Common\u0012\u0012\n\nsearchName\u0018\u0002 \u0002(\t\u0012\u000f\n\u0007srcType\u0018\u0003 \u0001(\t\u0012\u0010\n\bcityCode\u0018\u0004 \u0001(\t\u0012\u0012\n\nsearchType\u0018\u0005 \u0001(\t\u0012\u000f\n\u0007cenName\u0018\u0006 \u0001(\t\u0012\f\n\u0004cenX\u0018\u0007 \u0001(\t\u0012\f\n\u0004cenY\u0018\b \u0001(\t\u0012\r\n\u0005range\u0018\t \u0001(\t\u0012\u0010\n\bnaviflag\u0018\n \u0001(\t\u0012\n\n\u0002sr\u0018\u000b \u0001(\t\u0012\u000e\n\u0006number\u0018\f \u0001(\t\u0012\r\n\u0005batch\u0018\r \u0001(\t\"\u00d9\u0001\n\u0016LocationSearchResponse\u0012\u0012\n\nsearchtime\u0018\u0001 \u0002(\t\u0012\r\n\u0005cache\u0018\u0002 \u0002(\t\u0012\r\n\u0005count\u0018\u0003 \u0001(\u0005\u0012\u000e\n\u0006record\u0018\u0004 \u0001(\u0005\u0012\u000e\n\u0006bounds\u0018\u0005 \u0001(\t\u0012\r\n\u0005tota",
        "l\u0018\u0006 \u0001(\u0005\u0012\u0014\n\u0006cenpoi\u0018\u0007 \u0001(\u000b2\u0004.POI\u0012#\n\fsearchResult\u0018\b \u0001(\u000b2\r.SearchResult\u0012#\n\fspellcorrect\u0018\t \u0001(\u000b2\r.Spellcorrect\"!\n\fSearchResult\u0012\u0011\n\u0003poi\u0018\u0001 \u0003(\u000b2\u0004.POIB5\n\u001bcom.mapabc.mapapi.poisearchB\u0016LocationSearchProtoBuf" };

    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner()
    {
      public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root)
      {
        LocationSearchProtoBuf.descriptor = root;
        LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor = (Descriptors.Descriptor)LocationSearchProtoBuf.getDescriptor().getMessageTypes().get(0);
        LocationSearchProtoBuf.internal_static_LocationSearchRequest_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor, new String[] { "Common", "SearchName", "SrcType", "CityCode", "SearchType", "CenName", "CenX", "CenY", "Range", "Naviflag", "Sr", "Number", "Batch" }, LocationSearchProtoBuf.LocationSearchRequest.class, LocationSearchProtoBuf.LocationSearchRequest.Builder.class);
        LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor = (Descriptors.Descriptor)LocationSearchProtoBuf.getDescriptor().getMessageTypes().get(1);
        LocationSearchProtoBuf.internal_static_LocationSearchResponse_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor, new String[] { "Searchtime", "Cache", "Count", "Record", "Bounds", "Total", "Cenpoi", "SearchResult", "Spellcorrect" }, LocationSearchProtoBuf.LocationSearchResponse.class, LocationSearchProtoBuf.LocationSearchResponse.Builder.class);
        LocationSearchProtoBuf.internal_static_SearchResult_descriptor = (Descriptors.Descriptor)LocationSearchProtoBuf.getDescriptor().getMessageTypes().get(2);
        LocationSearchProtoBuf.internal_static_SearchResult_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(LocationSearchProtoBuf.internal_static_SearchResult_descriptor, new String[] { "Poi" }, LocationSearchProtoBuf.SearchResult.class, LocationSearchProtoBuf.SearchResult.Builder.class);
        return null;
      }
    };
    Descriptors.FileDescriptor[] dependencies = new Descriptors.FileDescriptor[1];
    dependencies[0] = CommonProtoBuf.getDescriptor();
    Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, dependencies, assigner);
  }

  private LocationSearchProtoBuf()
  {
  }

  public static Descriptors.FileDescriptor getDescriptor()
  {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistry registry)
  {
  }

  public static final class LocationSearchRequest extends GeneratedMessage
    implements LocationSearchProtoBuf.LocationSearchRequestOrBuilder
  {
    private static final LocationSearchRequest defaultInstance = new LocationSearchRequest(true);
    public static final int COMMON_FIELD_NUMBER = 1;
    private CommonProtoBuf.Common common_;
    public static final int SEARCHNAME_FIELD_NUMBER = 2;
    private Object searchName_;
    public static final int SRCTYPE_FIELD_NUMBER = 3;
    private Object srcType_;
    public static final int CITYCODE_FIELD_NUMBER = 4;
    private Object cityCode_;
    public static final int SEARCHTYPE_FIELD_NUMBER = 5;
    private Object searchType_;
    public static final int CENNAME_FIELD_NUMBER = 6;
    private Object cenName_;
    public static final int CENX_FIELD_NUMBER = 7;
    private Object cenX_;
    public static final int CENY_FIELD_NUMBER = 8;
    private Object cenY_;
    public static final int RANGE_FIELD_NUMBER = 9;
    private Object range_;
    public static final int NAVIFLAG_FIELD_NUMBER = 10;
    private Object naviflag_;
    public static final int SR_FIELD_NUMBER = 11;
    private Object sr_;
    public static final int NUMBER_FIELD_NUMBER = 12;
    private Object number_;
    public static final int BATCH_FIELD_NUMBER = 13;
    private Object batch_;
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static long serialVersionUID;

    static
    {
      defaultInstance.initFields();
    }

    private LocationSearchRequest(Builder builder)
    {
      super(builder);
    }

    private LocationSearchRequest(boolean noInit)
    {
    }

    public static LocationSearchRequest getDefaultInstance()
    {
      return defaultInstance;
    }

    public LocationSearchRequest getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor;
    }

    private ByteString getSearchNameBytes()
    {
      Object ref = this.searchName_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.searchName_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getSrcTypeBytes()
    {
      Object ref = this.srcType_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.srcType_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getCityCodeBytes()
    {
      Object ref = this.cityCode_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.cityCode_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getSearchTypeBytes()
    {
      Object ref = this.searchType_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.searchType_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getCenNameBytes()
    {
      Object ref = this.cenName_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.cenName_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getCenXBytes()
    {
      Object ref = this.cenX_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.cenX_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getCenYBytes()
    {
      Object ref = this.cenY_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.cenY_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getRangeBytes()
    {
      Object ref = this.range_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.range_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getNaviflagBytes()
    {
      Object ref = this.naviflag_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.naviflag_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getSrBytes()
    {
      Object ref = this.sr_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.sr_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getNumberBytes()
    {
      Object ref = this.number_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.number_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getBatchBytes()
    {
      Object ref = this.batch_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.batch_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private void initFields()
    {
      this.common_ = CommonProtoBuf.Common.getDefaultInstance();
      this.searchName_ = "";
      this.srcType_ = "";
      this.cityCode_ = "";
      this.searchType_ = "";
      this.cenName_ = "";
      this.cenX_ = "";
      this.cenY_ = "";
      this.range_ = "";
      this.naviflag_ = "";
      this.sr_ = "";
      this.number_ = "";
      this.batch_ = "";
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(LocationSearchRequest prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static LocationSearchRequest parseDelimitedFrom(InputStream input)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static LocationSearchRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry))
        return builder.buildParsed();
      return null;
    }

    public static LocationSearchRequest parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(CodedInputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static LocationSearchRequest parseFrom(InputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static LocationSearchRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public CommonProtoBuf.Common getCommon()
    {
      return this.common_;
    }

    public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder()
    {
      return this.common_;
    }

    public int getSerializedSize()
    {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1)
        return memoized;
      int size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size += CodedOutputStream.computeMessageSize(1, this.common_);
      if ((0x2 & this.bitField0_) == 2)
        size += CodedOutputStream.computeBytesSize(2, getSearchNameBytes());
      if ((0x4 & this.bitField0_) == 4)
        size += CodedOutputStream.computeBytesSize(3, getSrcTypeBytes());
      if ((0x8 & this.bitField0_) == 8)
        size += CodedOutputStream.computeBytesSize(4, getCityCodeBytes());
      if ((0x10 & this.bitField0_) == 16)
        size += CodedOutputStream.computeBytesSize(5, getSearchTypeBytes());
      if ((0x20 & this.bitField0_) == 32)
        size += CodedOutputStream.computeBytesSize(6, getCenNameBytes());
      if ((0x40 & this.bitField0_) == 64)
        size += CodedOutputStream.computeBytesSize(7, getCenXBytes());
      if ((0x80 & this.bitField0_) == 128)
        size += CodedOutputStream.computeBytesSize(8, getCenYBytes());
      if ((0x100 & this.bitField0_) == 256)
        size += CodedOutputStream.computeBytesSize(9, getRangeBytes());
      if ((0x200 & this.bitField0_) == 512)
        size += CodedOutputStream.computeBytesSize(10, getNaviflagBytes());
      if ((0x400 & this.bitField0_) == 1024)
        size += CodedOutputStream.computeBytesSize(11, getSrBytes());
      if ((0x800 & this.bitField0_) == 2048)
        size += CodedOutputStream.computeBytesSize(12, getNumberBytes());
      if ((0x1000 & this.bitField0_) == 4096)
        size += CodedOutputStream.computeBytesSize(13, getBatchBytes());
      int total = size + getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    public String getSearchName()
    {
      Object ref = this.searchName_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.searchName_ = s;
      return s;
    }

    public String getSrcType()
    {
      Object ref = this.srcType_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.srcType_ = s;
      return s;
    }

    public String getCityCode()
    {
      Object ref = this.cityCode_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cityCode_ = s;
      return s;
    }

    public String getSearchType()
    {
      Object ref = this.searchType_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.searchType_ = s;
      return s;
    }

    public String getCenName()
    {
      Object ref = this.cenName_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cenName_ = s;
      return s;
    }

    public String getCenX()
    {
      Object ref = this.cenX_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cenX_ = s;
      return s;
    }

    public String getCenY()
    {
      Object ref = this.cenY_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cenY_ = s;
      return s;
    }

    public String getRange()
    {
      Object ref = this.range_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.range_ = s;
      return s;
    }

    public String getNaviflag()
    {
      Object ref = this.naviflag_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.naviflag_ = s;
      return s;
    }

    public String getSr()
    {
      Object ref = this.sr_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.sr_ = s;
      return s;
    }

    public String getNumber()
    {
      Object ref = this.number_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.number_ = s;
      return s;
    }

    public String getBatch()
    {
      Object ref = this.batch_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.batch_ = s;
      return s;
    }

    public boolean hasCommon()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasSearchName()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasSrcType()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasCityCode()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    public boolean hasSearchType()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    public boolean hasCenName()
    {
      return (0x20 & this.bitField0_) == 32;
    }

    public boolean hasCenX()
    {
      return (0x40 & this.bitField0_) == 64;
    }

    public boolean hasCenY()
    {
      return (0x80 & this.bitField0_) == 128;
    }

    public boolean hasRange()
    {
      return (0x100 & this.bitField0_) == 256;
    }

    public boolean hasNaviflag()
    {
      return (0x200 & this.bitField0_) == 512;
    }

    public boolean hasSr()
    {
      return (0x400 & this.bitField0_) == 1024;
    }

    public boolean hasNumber()
    {
      return (0x800 & this.bitField0_) == 2048;
    }

    public boolean hasBatch()
    {
      return (0x1000 & this.bitField0_) == 4096;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return LocationSearchProtoBuf.internal_static_LocationSearchRequest_fieldAccessorTable;
    }

    public final boolean isInitialized()
    {
      byte memoized = this.memoizedIsInitialized;
      if (memoized != -1)
        return memoized == 1;
      if (!hasCommon())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSearchName())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!getCommon().isInitialized())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeMessage(1, this.common_);
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getSearchNameBytes());
      if ((0x4 & this.bitField0_) == 4)
        output.writeBytes(3, getSrcTypeBytes());
      if ((0x8 & this.bitField0_) == 8)
        output.writeBytes(4, getCityCodeBytes());
      if ((0x10 & this.bitField0_) == 16)
        output.writeBytes(5, getSearchTypeBytes());
      if ((0x20 & this.bitField0_) == 32)
        output.writeBytes(6, getCenNameBytes());
      if ((0x40 & this.bitField0_) == 64)
        output.writeBytes(7, getCenXBytes());
      if ((0x80 & this.bitField0_) == 128)
        output.writeBytes(8, getCenYBytes());
      if ((0x100 & this.bitField0_) == 256)
        output.writeBytes(9, getRangeBytes());
      if ((0x200 & this.bitField0_) == 512)
        output.writeBytes(10, getNaviflagBytes());
      if ((0x400 & this.bitField0_) == 1024)
        output.writeBytes(11, getSrBytes());
      if ((0x800 & this.bitField0_) == 2048)
        output.writeBytes(12, getNumberBytes());
      if ((0x1000 & this.bitField0_) == 4096)
        output.writeBytes(13, getBatchBytes());
      getUnknownFields().writeTo(output);
    }

    public static final class Builder extends GeneratedMessage.Builder<LocationSearchProtoBuf.LocationSearchRequest.Builder>
      implements LocationSearchProtoBuf.LocationSearchRequestOrBuilder
    {
      private SingleFieldBuilder<CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> commonBuilder_;
      private CommonProtoBuf.Common common_ = CommonProtoBuf.Common.getDefaultInstance();
      private int bitField0_;
      private Object searchName_ = "";
      private Object srcType_ = "";
      private Object cityCode_ = "";
      private Object searchType_ = "";
      private Object cenName_ = "";
      private Object cenX_ = "";
      private Object cenY_ = "";
      private Object range_ = "";
      private Object naviflag_ = "";
      private Object sr_ = "";
      private Object number_ = "";
      private Object batch_ = "";

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private LocationSearchProtoBuf.LocationSearchRequest buildParsed()
        throws InvalidProtocolBufferException
      {
        LocationSearchProtoBuf.LocationSearchRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        return result;
      }

      private static Builder create()
      {
        return new Builder();
      }

      private SingleFieldBuilder<CommonProtoBuf.Common, CommonProtoBuf.Common.Builder, CommonProtoBuf.CommonOrBuilder> getCommonFieldBuilder()
      {
        if (this.commonBuilder_ == null)
        {
          this.commonBuilder_ = new SingleFieldBuilder<>(this.common_, getParentForChildren(), isClean());
          this.common_ = null;
        }
        return this.commonBuilder_;
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return LocationSearchProtoBuf.internal_static_LocationSearchRequest_descriptor;
      }

      private void maybeForceBuilderInitialization()
      {
        if (LocationSearchProtoBuf.LocationSearchRequest.alwaysUseFieldBuilders)
          getCommonFieldBuilder();
      }

      public LocationSearchProtoBuf.LocationSearchRequest build()
      {
        LocationSearchProtoBuf.LocationSearchRequest result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result);
        return result;
      }

      public LocationSearchProtoBuf.LocationSearchRequest buildPartial()
      {
        LocationSearchProtoBuf.LocationSearchRequest result = new LocationSearchProtoBuf.LocationSearchRequest(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits = 1;
        if (this.commonBuilder_ == null)
          result.common_ = this.common_;
        else
          result.common_ = this.commonBuilder_.build();
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        result.searchName_ = this.searchName_;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        result.srcType_ = this.srcType_;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        result.cityCode_ = this.cityCode_;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        result.searchType_ = this.searchType_;
        if ((fromBits & 0x20) == 32)
          toBits |= 32;
        result.cenName_ = this.cenName_;
        if ((fromBits & 0x40) == 64)
          toBits |= 64;
        result.cenX_ = this.cenX_;
        if ((fromBits & 0x80) == 128)
          toBits |= 128;
        result.cenY_ = this.cenY_;
        if ((fromBits & 0x100) == 256)
          toBits |= 256;
        result.range_ = this.range_;
        if ((fromBits & 0x200) == 512)
          toBits |= 512;
        result.naviflag_ = this.naviflag_;
        if ((fromBits & 0x400) == 1024)
          toBits |= 1024;
        result.sr_ = this.sr_;
        if ((fromBits & 0x800) == 2048)
          toBits |= 2048;
        result.number_ = this.number_;
        if ((fromBits & 0x1000) == 4096)
          toBits |= 4096;
        result.batch_ = this.batch_;
        result.bitField0_ = toBits;
        onBuilt();
        return result;
      }

      public Builder clear()
      {
        super.clear();
        if (this.commonBuilder_ == null)
          this.common_ = CommonProtoBuf.Common.getDefaultInstance();
        else
          this.commonBuilder_.clear();
        this.bitField0_ &= -2;
        this.searchName_ = "";
        this.bitField0_ &= -3;
        this.srcType_ = "";
        this.bitField0_ &= -5;
        this.cityCode_ = "";
        this.bitField0_ &= -9;
        this.searchType_ = "";
        this.bitField0_ &= -17;
        this.cenName_ = "";
        this.bitField0_ &= -33;
        this.cenX_ = "";
        this.bitField0_ &= -65;
        this.cenY_ = "";
        this.bitField0_ &= -129;
        this.range_ = "";
        this.bitField0_ &= -257;
        this.naviflag_ = "";
        this.bitField0_ &= -513;
        this.sr_ = "";
        this.bitField0_ &= -1025;
        this.number_ = "";
        this.bitField0_ &= -2049;
        this.batch_ = "";
        this.bitField0_ &= -4097;
        return this;
      }

      public Builder clearCommon()
      {
        if (this.commonBuilder_ == null)
        {
          this.common_ = CommonProtoBuf.Common.getDefaultInstance();
          onChanged();
        }
        else
        {
          this.commonBuilder_.clear();
        }
        this.bitField0_ &= -2;
        return this;
      }

      public Builder clearSearchName()
      {
        this.bitField0_ &= -3;
        this.searchName_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getSearchName();
        onChanged();
        return this;
      }

      public Builder clearSrcType()
      {
        this.bitField0_ &= -5;
        this.srcType_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getSrcType();
        onChanged();
        return this;
      }

      public Builder clearCityCode()
      {
        this.bitField0_ &= -9;
        this.cityCode_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getCityCode();
        onChanged();
        return this;
      }

      public Builder clearSearchType()
      {
        this.bitField0_ &= -17;
        this.searchType_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getSearchType();
        onChanged();
        return this;
      }

      public Builder clearCenName()
      {
        this.bitField0_ &= -33;
        this.cenName_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getCenName();
        onChanged();
        return this;
      }

      public Builder clearCenX()
      {
        this.bitField0_ &= -65;
        this.cenX_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getCenX();
        onChanged();
        return this;
      }

      public Builder clearCenY()
      {
        this.bitField0_ &= -129;
        this.cenY_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getCenY();
        onChanged();
        return this;
      }

      public Builder clearRange()
      {
        this.bitField0_ &= -257;
        this.range_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getRange();
        onChanged();
        return this;
      }

      public Builder clearNaviflag()
      {
        this.bitField0_ &= -513;
        this.naviflag_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getNaviflag();
        onChanged();
        return this;
      }

      public Builder clearSr()
      {
        this.bitField0_ &= -1025;
        this.sr_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getSr();
        onChanged();
        return this;
      }

      public Builder clearNumber()
      {
        this.bitField0_ &= -2049;
        this.number_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getNumber();
        onChanged();
        return this;
      }

      public Builder clearBatch()
      {
        this.bitField0_ &= -4097;
        this.batch_ = LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance().getBatch();
        onChanged();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public CommonProtoBuf.Common getCommon()
      {
        if (this.commonBuilder_ == null)
          return this.common_;
        return this.commonBuilder_.getMessage();
      }

      public CommonProtoBuf.Common.Builder getCommonBuilder()
      {
        this.bitField0_ |= 1;
        onChanged();
        return (CommonProtoBuf.Common.Builder)getCommonFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.CommonOrBuilder getCommonOrBuilder()
      {
        if (this.commonBuilder_ != null)
          return this.commonBuilder_.getMessageOrBuilder();
        return this.common_;
      }

      public LocationSearchProtoBuf.LocationSearchRequest getDefaultInstanceForType()
      {
        return LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return LocationSearchProtoBuf.LocationSearchRequest.getDescriptor();
      }

      public String getSearchName()
      {
        Object ref = this.searchName_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.searchName_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getSrcType()
      {
        Object ref = this.srcType_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.srcType_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getCityCode()
      {
        Object ref = this.cityCode_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.cityCode_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getSearchType()
      {
        Object ref = this.searchType_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.searchType_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getCenName()
      {
        Object ref = this.cenName_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.cenName_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getCenX()
      {
        Object ref = this.cenX_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.cenX_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getCenY()
      {
        Object ref = this.cenY_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.cenY_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getRange()
      {
        Object ref = this.range_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.range_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getNaviflag()
      {
        Object ref = this.naviflag_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.naviflag_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getSr()
      {
        Object ref = this.sr_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.sr_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getNumber()
      {
        Object ref = this.number_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.number_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getBatch()
      {
        Object ref = this.batch_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.batch_ = s;
          return s;
        }
        return (String)ref;
      }

      public boolean hasCommon()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasSearchName()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public boolean hasSrcType()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasCityCode()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public boolean hasSearchType()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      public boolean hasCenName()
      {
        return (0x20 & this.bitField0_) == 32;
      }

      public boolean hasCenX()
      {
        return (0x40 & this.bitField0_) == 64;
      }

      public boolean hasCenY()
      {
        return (0x80 & this.bitField0_) == 128;
      }

      public boolean hasRange()
      {
        return (0x100 & this.bitField0_) == 256;
      }

      public boolean hasNaviflag()
      {
        return (0x200 & this.bitField0_) == 512;
      }

      public boolean hasSr()
      {
        return (0x400 & this.bitField0_) == 1024;
      }

      public boolean hasNumber()
      {
        return (0x800 & this.bitField0_) == 2048;
      }

      public boolean hasBatch()
      {
        return (0x1000 & this.bitField0_) == 4096;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return LocationSearchProtoBuf.internal_static_LocationSearchRequest_fieldAccessorTable;
      }

      public final boolean isInitialized()
      {
        if (!hasCommon() || !hasSearchName() || !getCommon().isInitialized())
          return false;
        return true;
      }

      public Builder mergeCommon(CommonProtoBuf.Common value)
      {
        if (this.commonBuilder_ == null)
        {
          if (((0x1 & this.bitField0_) == 1) && (this.common_ != CommonProtoBuf.Common.getDefaultInstance()))
            this.common_ = CommonProtoBuf.Common.newBuilder(this.common_).mergeFrom(value).buildPartial();
          else
            this.common_ = value;
          onChanged();
        }
        else
        {
          this.commonBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 1;
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 10:
            CommonProtoBuf.Common.Builder commonBuilder = CommonProtoBuf.Common.newBuilder();
            if (hasCommon())
              commonBuilder.mergeFrom(getCommon());
            input.readMessage(commonBuilder, extensionRegistry);
            setCommon(commonBuilder.buildPartial());
            break;
          case 18:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.searchName_ = input.readBytes();
            break;
          case 26:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.srcType_ = input.readBytes();
            break;
          case 34:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.cityCode_ = input.readBytes();
            break;
          case 42:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.searchType_ = input.readBytes();
            break;
          case 50:
            this.bitField0_ = (0x20 | this.bitField0_);
            this.cenName_ = input.readBytes();
            break;
          case 58:
            this.bitField0_ = (0x40 | this.bitField0_);
            this.cenX_ = input.readBytes();
            break;
          case 66:
            this.bitField0_ = (0x80 | this.bitField0_);
            this.cenY_ = input.readBytes();
            break;
          case 74:
            this.bitField0_ = (0x100 | this.bitField0_);
            this.range_ = input.readBytes();
            break;
          case 82:
            this.bitField0_ = (0x200 | this.bitField0_);
            this.naviflag_ = input.readBytes();
            break;
          case 90:
            this.bitField0_ = (0x400 | this.bitField0_);
            this.sr_ = input.readBytes();
            break;
          case 98:
            this.bitField0_ = (0x800 | this.bitField0_);
            this.number_ = input.readBytes();
            break;
          case 106:
            this.bitField0_ = (0x1000 | this.bitField0_);
            this.batch_ = input.readBytes();
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          }
        }
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof LocationSearchProtoBuf.LocationSearchRequest))
          return mergeFrom((LocationSearchProtoBuf.LocationSearchRequest)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(LocationSearchProtoBuf.LocationSearchRequest other)
      {
        if (other == LocationSearchProtoBuf.LocationSearchRequest.getDefaultInstance())
          return this;
        if (other.hasCommon())
          mergeCommon(other.getCommon());
        if (other.hasSearchName())
          setSearchName(other.getSearchName());
        if (other.hasSrcType())
          setSrcType(other.getSrcType());
        if (other.hasCityCode())
          setCityCode(other.getCityCode());
        if (other.hasSearchType())
          setSearchType(other.getSearchType());
        if (other.hasCenName())
          setCenName(other.getCenName());
        if (other.hasCenX())
          setCenX(other.getCenX());
        if (other.hasCenY())
          setCenY(other.getCenY());
        if (other.hasRange())
          setRange(other.getRange());
        if (other.hasNaviflag())
          setNaviflag(other.getNaviflag());
        if (other.hasSr())
          setSr(other.getSr());
        if (other.hasNumber())
          setNumber(other.getNumber());
        if (other.hasBatch())
          setBatch(other.getBatch());
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public Builder setCommon(CommonProtoBuf.Common.Builder builderForValue)
      {
        if (this.commonBuilder_ == null)
        {
          this.common_ = builderForValue.build();
          onChanged();
        }
        else
        {
          this.commonBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setCommon(CommonProtoBuf.Common value)
      {
        if (this.commonBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          this.common_ = value;
          onChanged();
        }
        else
        {
          this.commonBuilder_.setMessage(value);
        }
        this.bitField0_ |= 1;
        return this;
      }

      public Builder setSearchName(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x2 | this.bitField0_);
        this.searchName_ = value;
        onChanged();
        return this;
      }

      void setSearchName(ByteString value)
      {
        this.bitField0_ = (0x2 | this.bitField0_);
        this.searchName_ = value;
        onChanged();
      }

      public Builder setSrcType(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x4 | this.bitField0_);
        this.srcType_ = value;
        onChanged();
        return this;
      }

      void setSrcType(ByteString value)
      {
        this.bitField0_ = (0x4 | this.bitField0_);
        this.srcType_ = value;
        onChanged();
      }

      public Builder setCityCode(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x8 | this.bitField0_);
        this.cityCode_ = value;
        onChanged();
        return this;
      }

      void setCityCode(ByteString value)
      {
        this.bitField0_ = (0x8 | this.bitField0_);
        this.cityCode_ = value;
        onChanged();
      }

      public Builder setSearchType(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x10 | this.bitField0_);
        this.searchType_ = value;
        onChanged();
        return this;
      }

      void setSearchType(ByteString value)
      {
        this.bitField0_ = (0x10 | this.bitField0_);
        this.searchType_ = value;
        onChanged();
      }

      public Builder setCenName(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x20 | this.bitField0_);
        this.cenName_ = value;
        onChanged();
        return this;
      }

      void setCenName(ByteString value)
      {
        this.bitField0_ = (0x20 | this.bitField0_);
        this.cenName_ = value;
        onChanged();
      }

      public Builder setCenX(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x40 | this.bitField0_);
        this.cenX_ = value;
        onChanged();
        return this;
      }

      void setCenX(ByteString value)
      {
        this.bitField0_ = (0x40 | this.bitField0_);
        this.cenX_ = value;
        onChanged();
      }

      public Builder setCenY(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x80 | this.bitField0_);
        this.cenY_ = value;
        onChanged();
        return this;
      }

      void setCenY(ByteString value)
      {
        this.bitField0_ = (0x80 | this.bitField0_);
        this.cenY_ = value;
        onChanged();
      }

      public Builder setRange(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x100 | this.bitField0_);
        this.range_ = value;
        onChanged();
        return this;
      }

      void setRange(ByteString value)
      {
        this.bitField0_ = (0x100 | this.bitField0_);
        this.range_ = value;
        onChanged();
      }

      public Builder setNaviflag(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x200 | this.bitField0_);
        this.naviflag_ = value;
        onChanged();
        return this;
      }

      void setNaviflag(ByteString value)
      {
        this.bitField0_ = (0x200 | this.bitField0_);
        this.naviflag_ = value;
        onChanged();
      }

      public Builder setSr(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x400 | this.bitField0_);
        this.sr_ = value;
        onChanged();
        return this;
      }

      void setSr(ByteString value)
      {
        this.bitField0_ = (0x400 | this.bitField0_);
        this.sr_ = value;
        onChanged();
      }

      public Builder setNumber(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x800 | this.bitField0_);
        this.number_ = value;
        onChanged();
        return this;
      }

      void setNumber(ByteString value)
      {
        this.bitField0_ = (0x800 | this.bitField0_);
        this.number_ = value;
        onChanged();
      }

      public Builder setBatch(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x1000 | this.bitField0_);
        this.batch_ = value;
        onChanged();
        return this;
      }

      void setBatch(ByteString value)
      {
        this.bitField0_ = (0x1000 | this.bitField0_);
        this.batch_ = value;
        onChanged();
      }
    }
  }

  public static abstract interface LocationSearchRequestOrBuilder extends MessageOrBuilder
  {
    public abstract String getBatch();

    public abstract String getCenName();

    public abstract String getCenX();

    public abstract String getCenY();

    public abstract String getCityCode();

    public abstract CommonProtoBuf.Common getCommon();

    public abstract CommonProtoBuf.CommonOrBuilder getCommonOrBuilder();

    public abstract String getNaviflag();

    public abstract String getNumber();

    public abstract String getRange();

    public abstract String getSearchName();

    public abstract String getSearchType();

    public abstract String getSr();

    public abstract String getSrcType();

    public abstract boolean hasBatch();

    public abstract boolean hasCenName();

    public abstract boolean hasCenX();

    public abstract boolean hasCenY();

    public abstract boolean hasCityCode();

    public abstract boolean hasCommon();

    public abstract boolean hasNaviflag();

    public abstract boolean hasNumber();

    public abstract boolean hasRange();

    public abstract boolean hasSearchName();

    public abstract boolean hasSearchType();

    public abstract boolean hasSr();

    public abstract boolean hasSrcType();
  }

  public static final class LocationSearchResponse extends GeneratedMessage
    implements LocationSearchProtoBuf.LocationSearchResponseOrBuilder
  {
    private static final LocationSearchResponse defaultInstance = new LocationSearchResponse(true);
    public static final int SEARCHTIME_FIELD_NUMBER = 1;
    private Object searchtime_;
    public static final int CACHE_FIELD_NUMBER = 2;
    private Object cache_;
    public static final int COUNT_FIELD_NUMBER = 3;
    private int count_;
    public static final int RECORD_FIELD_NUMBER = 4;
    private int record_;
    public static final int BOUNDS_FIELD_NUMBER = 5;
    private Object bounds_;
    public static final int TOTAL_FIELD_NUMBER = 6;
    private int total_;
    public static final int CENPOI_FIELD_NUMBER = 7;
    private CommonProtoBuf.POI cenpoi_;
    public static final int SEARCHRESULT_FIELD_NUMBER = 8;
    private SearchResult searchResult_;
    public static final int SPELLCORRECT_FIELD_NUMBER = 9;
    private CommonProtoBuf.Spellcorrect spellcorrect_;
    private int bitField0_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static long serialVersionUID;

    static
    {
      defaultInstance.initFields();
    }

    private LocationSearchResponse(Builder builder)
    {
      super(builder);
    }

    private LocationSearchResponse(boolean noInit)
    {
    }

    public static LocationSearchResponse getDefaultInstance()
    {
      return defaultInstance;
    }

    public LocationSearchResponse getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor;
    }

    private ByteString getSearchtimeBytes()
    {
      Object ref = this.searchtime_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.searchtime_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getCacheBytes()
    {
      Object ref = this.cache_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.cache_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private ByteString getBoundsBytes()
    {
      Object ref = this.bounds_;
      if ((ref instanceof String))
      {
        ByteString bytes = ByteString.copyFromUtf8((String)ref);
        this.bounds_ = bytes;
        return bytes;
      }
      return (ByteString)ref;
    }

    private void initFields()
    {
      this.searchtime_ = "";
      this.cache_ = "";
      this.count_ = 0;
      this.record_ = 0;
      this.bounds_ = "";
      this.total_ = 0;
      this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
      this.searchResult_ = SearchResult.getDefaultInstance();
      this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(LocationSearchResponse prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static LocationSearchResponse parseDelimitedFrom(InputStream input)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static LocationSearchResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry))
        return builder.buildParsed();
      return null;
    }

    public static LocationSearchResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(CodedInputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static LocationSearchResponse parseFrom(InputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static LocationSearchResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public String getCache()
    {
      Object ref = this.cache_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.cache_ = s;
      return s;
    }

    public int getCount()
    {
      return this.count_;
    }

    public String getBounds()
    {
      Object ref = this.bounds_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.bounds_ = s;
      return s;
    }

    public CommonProtoBuf.POI getCenpoi()
    {
      return this.cenpoi_;
    }

    public CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder()
    {
      return this.cenpoi_;
    }

    public SearchResult getSearchResult()
    {
      return this.searchResult_;
    }

    public SearchResultOrBuilder getSearchResultOrBuilder()
    {
      return this.searchResult_;
    }

    public int getSerializedSize()
    {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1)
        return memoized;
      int size = 0;
      if ((0x1 & this.bitField0_) == 1)
        size += CodedOutputStream.computeBytesSize(1, getSearchtimeBytes());
      if ((0x2 & this.bitField0_) == 2)
        size += CodedOutputStream.computeBytesSize(2, getCacheBytes());
      if ((0x4 & this.bitField0_) == 4)
        size += CodedOutputStream.computeInt32Size(3, this.count_);
      if ((0x8 & this.bitField0_) == 8)
        size += CodedOutputStream.computeInt32Size(4, this.record_);
      if ((0x10 & this.bitField0_) == 16)
        size += CodedOutputStream.computeBytesSize(5, getBoundsBytes());
      if ((0x20 & this.bitField0_) == 32)
        size += CodedOutputStream.computeInt32Size(6, this.total_);
      if ((0x40 & this.bitField0_) == 64)
        size += CodedOutputStream.computeMessageSize(7, this.cenpoi_);
      if ((0x80 & this.bitField0_) == 128)
        size += CodedOutputStream.computeMessageSize(8, this.searchResult_);
      if ((0x100 & this.bitField0_) == 256)
        size += CodedOutputStream.computeMessageSize(9, this.spellcorrect_);
      int total = size + getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    public String getSearchtime()
    {
      Object ref = this.searchtime_;
      if ((ref instanceof String))
        return (String)ref;
      ByteString bytes = (ByteString)ref;
      String s = bytes.toStringUtf8();
      if (Internal.isValidUtf8(bytes))
        this.searchtime_ = s;
      return s;
    }

    public int getRecord()
    {
      return this.record_;
    }

    public CommonProtoBuf.Spellcorrect getSpellcorrect()
    {
      return this.spellcorrect_;
    }

    public CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder()
    {
      return this.spellcorrect_;
    }

    public int getTotal()
    {
      return this.total_;
    }

    public boolean hasCache()
    {
      return (0x2 & this.bitField0_) == 2;
    }

    public boolean hasCenpoi()
    {
      return (0x40 & this.bitField0_) == 64;
    }

    public boolean hasSearchResult()
    {
      return (0x80 & this.bitField0_) == 128;
    }

    public boolean hasSearchtime()
    {
      return (0x1 & this.bitField0_) == 1;
    }

    public boolean hasSpellcorrect()
    {
      return (0x100 & this.bitField0_) == 256;
    }

    public boolean hasTotal()
    {
      return (0x20 & this.bitField0_) == 32;
    }

    public boolean hasCount()
    {
      return (0x4 & this.bitField0_) == 4;
    }

    public boolean hasBounds()
    {
      return (0x10 & this.bitField0_) == 16;
    }

    public boolean hasRecord()
    {
      return (0x8 & this.bitField0_) == 8;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return LocationSearchProtoBuf.internal_static_LocationSearchResponse_fieldAccessorTable;
    }

    public final boolean isInitialized()
    {
      byte memoized = this.memoizedIsInitialized;
      if (memoized != -1)
        return memoized == 1;
      if (!hasSearchtime())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if (!hasCache())
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if ((hasCenpoi()) && (!getCenpoi().isInitialized()))
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      if ((hasSearchResult()) && (!getSearchResult().isInitialized()))
      {
        this.memoizedIsInitialized = 0;
        return false;
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      if ((0x1 & this.bitField0_) == 1)
        output.writeBytes(1, getSearchtimeBytes());
      if ((0x2 & this.bitField0_) == 2)
        output.writeBytes(2, getCacheBytes());
      if ((0x4 & this.bitField0_) == 4)
        output.writeInt32(3, this.count_);
      if ((0x8 & this.bitField0_) == 8)
        output.writeInt32(4, this.record_);
      if ((0x10 & this.bitField0_) == 16)
        output.writeBytes(5, getBoundsBytes());
      if ((0x20 & this.bitField0_) == 32)
        output.writeInt32(6, this.total_);
      if ((0x40 & this.bitField0_) == 64)
        output.writeMessage(7, this.cenpoi_);
      if ((0x80 & this.bitField0_) == 128)
        output.writeMessage(8, this.searchResult_);
      if ((0x100 & this.bitField0_) == 256)
        output.writeMessage(9, this.spellcorrect_);
      getUnknownFields().writeTo(output);
    }

    public static final class Builder extends GeneratedMessage.Builder<LocationSearchProtoBuf.LocationSearchResponse.Builder>
      implements LocationSearchProtoBuf.LocationSearchResponseOrBuilder
    {
      private Object searchtime_ = "";
      private Object cache_ = "";
      private int count_;
      private int record_;
      private Object bounds_ = "";
      private int total_;
      private SingleFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> cenpoiBuilder_;
      private CommonProtoBuf.POI cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
      private SingleFieldBuilder<SearchResult, SearchResult.Builder, SearchResultOrBuilder> searchResultBuilder_;
      private SearchResult searchResult_ = SearchResult.getDefaultInstance();
      private SingleFieldBuilder<CommonProtoBuf.Spellcorrect, CommonProtoBuf.Spellcorrect.Builder, CommonProtoBuf.SpellcorrectOrBuilder> spellcorrectBuilder_;
      private CommonProtoBuf.Spellcorrect spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
      private int bitField0_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private LocationSearchProtoBuf.LocationSearchResponse buildParsed()
        throws InvalidProtocolBufferException
      {
        LocationSearchProtoBuf.LocationSearchResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        return result;
      }

      private static Builder create()
      {
        return new Builder();
      }

      private SingleFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> getCenpoiFieldBuilder()
      {
        if (this.cenpoiBuilder_ == null)
        {
          this.cenpoiBuilder_ = new SingleFieldBuilder<>(this.cenpoi_, getParentForChildren(), isClean());
          this.cenpoi_ = null;
        }
        return this.cenpoiBuilder_;
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return LocationSearchProtoBuf.internal_static_LocationSearchResponse_descriptor;
      }

      private SingleFieldBuilder<SearchResult, SearchResult.Builder, SearchResultOrBuilder> getSearchResultFieldBuilder()
      {
        if (this.searchResultBuilder_ == null)
        {
          this.searchResultBuilder_ = new SingleFieldBuilder<>(this.searchResult_, getParentForChildren(), isClean());
          this.searchResult_ = null;
        }
        return this.searchResultBuilder_;
      }

      private SingleFieldBuilder<CommonProtoBuf.Spellcorrect, CommonProtoBuf.Spellcorrect.Builder, CommonProtoBuf.SpellcorrectOrBuilder> getSpellcorrectFieldBuilder()
      {
        if (this.spellcorrectBuilder_ == null)
        {
          this.spellcorrectBuilder_ = new SingleFieldBuilder<>(this.spellcorrect_, getParentForChildren(), isClean());
          this.spellcorrect_ = null;
        }
        return this.spellcorrectBuilder_;
      }

      private void maybeForceBuilderInitialization()
      {
        if (LocationSearchProtoBuf.LocationSearchResponse.alwaysUseFieldBuilders)
        {
          getCenpoiFieldBuilder();
          getSearchResultFieldBuilder();
          getSpellcorrectFieldBuilder();
        }
      }

      public LocationSearchProtoBuf.LocationSearchResponse build()
      {
        LocationSearchProtoBuf.LocationSearchResponse result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result);
        return result;
      }

      public LocationSearchProtoBuf.LocationSearchResponse buildPartial()
      {
        LocationSearchProtoBuf.LocationSearchResponse result = new LocationSearchProtoBuf.LocationSearchResponse(this);
        int fromBits = this.bitField0_;
        int toBits = 0;
        if ((fromBits & 0x1) == 1)
          toBits = 1;
        result.searchtime_ = this.searchtime_;
        if ((fromBits & 0x2) == 2)
          toBits |= 2;
        result.cache_ = this.cache_;
        if ((fromBits & 0x4) == 4)
          toBits |= 4;
        result.count_ = this.count_;
        if ((fromBits & 0x8) == 8)
          toBits |= 8;
        result.record_ = this.record_;
        if ((fromBits & 0x10) == 16)
          toBits |= 16;
        result.bounds_ = this.bounds_;
        if ((fromBits & 0x20) == 32)
          toBits |= 32;
        result.total_ = this.total_;
        if ((fromBits & 0x40) == 64)
          toBits |= 64;
        if (this.cenpoiBuilder_ == null)
          result.cenpoi_ = this.cenpoi_;
        else
          result.cenpoi_ = this.cenpoiBuilder_.build();
        if ((fromBits & 0x80) == 128)
          toBits |= 128;
        if (this.searchResultBuilder_ == null)
          result.searchResult_ = this.searchResult_;
        else
          result.searchResult_ = this.searchResultBuilder_.build();
        if ((fromBits & 0x100) == 256)
          toBits |= 256;
        if (this.spellcorrectBuilder_ == null)
          result.spellcorrect_ = this.spellcorrect_;
        else
          result.spellcorrect_ = this.spellcorrectBuilder_.build();
        result.bitField0_ = toBits;
        onBuilt();
        return result;
      }

      public Builder clear()
      {
        super.clear();
        this.searchtime_ = "";
        this.bitField0_ &= -2;
        this.cache_ = "";
        this.bitField0_ &= -3;
        this.count_ = 0;
        this.bitField0_ &= -5;
        this.record_ = 0;
        this.bitField0_ &= -9;
        this.bounds_ = "";
        this.bitField0_ &= -17;
        this.total_ = 0;
        this.bitField0_ &= -33;
        if (this.cenpoiBuilder_ == null)
          this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
        else
          this.cenpoiBuilder_.clear();
        this.bitField0_ &= -65;
        if (this.searchResultBuilder_ == null)
          this.searchResult_ = SearchResult.getDefaultInstance();
        else
          this.searchResultBuilder_.clear();
        this.bitField0_ &= -129;
        if (this.spellcorrectBuilder_ == null)
          this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
        else
          this.spellcorrectBuilder_.clear();
        this.bitField0_ &= -257;
        return this;
      }

      public Builder clearBounds()
      {
        this.bitField0_ &= -17;
        this.bounds_ = LocationSearchProtoBuf.LocationSearchResponse.getDefaultInstance().getBounds();
        onChanged();
        return this;
      }

      public Builder clearCache()
      {
        this.bitField0_ &= -3;
        this.cache_ = LocationSearchProtoBuf.LocationSearchResponse.getDefaultInstance().getCache();
        onChanged();
        return this;
      }

      public Builder clearCenpoi()
      {
        if (this.cenpoiBuilder_ == null)
        {
          this.cenpoi_ = CommonProtoBuf.POI.getDefaultInstance();
          onChanged();
        }
        else
        {
          this.cenpoiBuilder_.clear();
        }
        this.bitField0_ &= -65;
        return this;
      }

      public Builder clearCount()
      {
        this.bitField0_ &= -5;
        this.count_ = 0;
        onChanged();
        return this;
      }

      public Builder clearRecord()
      {
        this.bitField0_ &= -9;
        this.record_ = 0;
        onChanged();
        return this;
      }

      public Builder clearSearchResult()
      {
        if (this.searchResultBuilder_ == null)
        {
          this.searchResult_ = SearchResult.getDefaultInstance();
          onChanged();
        }
        else
        {
          this.searchResultBuilder_.clear();
        }
        this.bitField0_ &= -129;
        return this;
      }

      public Builder clearSearchtime()
      {
        this.bitField0_ &= -2;
        this.searchtime_ = LocationSearchProtoBuf.LocationSearchResponse.getDefaultInstance().getSearchtime();
        onChanged();
        return this;
      }

      public Builder clearSpellcorrect()
      {
        if (this.spellcorrectBuilder_ == null)
        {
          this.spellcorrect_ = CommonProtoBuf.Spellcorrect.getDefaultInstance();
          onChanged();
        }
        else
        {
          this.spellcorrectBuilder_.clear();
        }
        this.bitField0_ &= -257;
        return this;
      }

      public Builder clearTotal()
      {
        this.bitField0_ &= -33;
        this.total_ = 0;
        onChanged();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public String getBounds()
      {
        Object ref = this.bounds_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.bounds_ = s;
          return s;
        }
        return (String)ref;
      }

      public String getCache()
      {
        Object ref = this.cache_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.cache_ = s;
          return s;
        }
        return (String)ref;
      }

      public CommonProtoBuf.POI getCenpoi()
      {
        if (this.cenpoiBuilder_ == null)
          return this.cenpoi_;
        return this.cenpoiBuilder_.getMessage();
      }

      public CommonProtoBuf.POI.Builder getCenpoiBuilder()
      {
        this.bitField0_ |= 64;
        onChanged();
        return (CommonProtoBuf.POI.Builder)getCenpoiFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder()
      {
        if (this.cenpoiBuilder_ != null)
          return this.cenpoiBuilder_.getMessageOrBuilder();
        return this.cenpoi_;
      }

      public int getCount()
      {
        return this.count_;
      }

      public LocationSearchProtoBuf.LocationSearchResponse getDefaultInstanceForType()
      {
        return LocationSearchProtoBuf.LocationSearchResponse.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return LocationSearchProtoBuf.LocationSearchResponse.getDescriptor();
      }

      public int getRecord()
      {
        return this.record_;
      }

      public SearchResult getSearchResult()
      {
        if (this.searchResultBuilder_ == null)
          return this.searchResult_;
        return this.searchResultBuilder_.getMessage();
      }

      public SearchResult.Builder getSearchResultBuilder()
      {
        this.bitField0_ |= 128;
        onChanged();
        return (SearchResult.Builder)getSearchResultFieldBuilder().getBuilder();
      }

      public SearchResultOrBuilder getSearchResultOrBuilder()
      {
        if (this.searchResultBuilder_ != null)
          return this.searchResultBuilder_.getMessageOrBuilder();
        return this.searchResult_;
      }

      public String getSearchtime()
      {
        Object ref = this.searchtime_;
        if (!(ref instanceof String))
        {
          String s = ((ByteString)ref).toStringUtf8();
          this.searchtime_ = s;
          return s;
        }
        return (String)ref;
      }

      public CommonProtoBuf.Spellcorrect getSpellcorrect()
      {
        if (this.spellcorrectBuilder_ == null)
          return this.spellcorrect_;
        return this.spellcorrectBuilder_.getMessage();
      }

      public CommonProtoBuf.Spellcorrect.Builder getSpellcorrectBuilder()
      {
        this.bitField0_ |= 256;
        onChanged();
        return (CommonProtoBuf.Spellcorrect.Builder)getSpellcorrectFieldBuilder().getBuilder();
      }

      public CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder()
      {
        if (this.spellcorrectBuilder_ != null)
          return this.spellcorrectBuilder_.getMessageOrBuilder();
        return this.spellcorrect_;
      }

      public int getTotal()
      {
        return this.total_;
      }

      public boolean hasBounds()
      {
        return (0x10 & this.bitField0_) == 16;
      }

      public boolean hasCache()
      {
        return (0x2 & this.bitField0_) == 2;
      }

      public boolean hasCenpoi()
      {
        return (0x40 & this.bitField0_) == 64;
      }

      public boolean hasCount()
      {
        return (0x4 & this.bitField0_) == 4;
      }

      public boolean hasRecord()
      {
        return (0x8 & this.bitField0_) == 8;
      }

      public boolean hasSearchResult()
      {
        return (0x80 & this.bitField0_) == 128;
      }

      public boolean hasSearchtime()
      {
        return (0x1 & this.bitField0_) == 1;
      }

      public boolean hasSpellcorrect()
      {
        return (0x100 & this.bitField0_) == 256;
      }

      public boolean hasTotal()
      {
        return (0x20 & this.bitField0_) == 32;
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return LocationSearchProtoBuf.internal_static_LocationSearchResponse_fieldAccessorTable;
      }

      public final boolean isInitialized()
      {
        if (!hasSearchtime() || !hasCache() || (hasCenpoi() && !getCenpoi().isInitialized())
            || (hasSearchResult() && !getSearchResult().isInitialized()))
          return false;
        return true;
      }

      public Builder mergeCenpoi(CommonProtoBuf.POI value)
      {
        if (this.cenpoiBuilder_ == null)
        {
          if (((0x40 & this.bitField0_) == 64) && (this.cenpoi_ != CommonProtoBuf.POI.getDefaultInstance()))
            this.cenpoi_ = CommonProtoBuf.POI.newBuilder(this.cenpoi_).mergeFrom(value).buildPartial();
          else
            this.cenpoi_ = value;
          onChanged();
        }
        else
        {
          this.cenpoiBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 64;
        return this;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 10:
            this.bitField0_ = (0x1 | this.bitField0_);
            this.searchtime_ = input.readBytes();
            break;
          case 18:
            this.bitField0_ = (0x2 | this.bitField0_);
            this.cache_ = input.readBytes();
            break;
          case 24:
            this.bitField0_ = (0x4 | this.bitField0_);
            this.count_ = input.readInt32();
            break;
          case 32:
            this.bitField0_ = (0x8 | this.bitField0_);
            this.record_ = input.readInt32();
            break;
          case 42:
            this.bitField0_ = (0x10 | this.bitField0_);
            this.bounds_ = input.readBytes();
            break;
          case 48:
            this.bitField0_ = (0x20 | this.bitField0_);
            this.total_ = input.readInt32();
            break;
          case 58:
            CommonProtoBuf.POI.Builder poiBuilder = CommonProtoBuf.POI.newBuilder();
            if (hasCenpoi())
              poiBuilder.mergeFrom(getCenpoi());
            input.readMessage(poiBuilder, extensionRegistry);
            setCenpoi(poiBuilder.buildPartial());
            break;
          case 66:
            SearchResult.Builder resultBuilder = SearchResult.newBuilder();
            if (hasSearchResult())
              resultBuilder.mergeFrom(getSearchResult());
            input.readMessage(resultBuilder, extensionRegistry);
            setSearchResult(resultBuilder.buildPartial());
            break;
          case 74:
            CommonProtoBuf.Spellcorrect.Builder spellcorrectBuilder = CommonProtoBuf.Spellcorrect.newBuilder();
            if (hasSpellcorrect())
              spellcorrectBuilder.mergeFrom(getSpellcorrect());
            input.readMessage(spellcorrectBuilder, extensionRegistry);
            setSpellcorrect(spellcorrectBuilder.buildPartial());
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          }
        }
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof LocationSearchProtoBuf.LocationSearchResponse))
          return mergeFrom((LocationSearchProtoBuf.LocationSearchResponse)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(LocationSearchProtoBuf.LocationSearchResponse other)
      {
        if (other == LocationSearchProtoBuf.LocationSearchResponse.getDefaultInstance())
          return this;
        if (other.hasSearchtime())
          setSearchtime(other.getSearchtime());
        if (other.hasCache())
          setCache(other.getCache());
        if (other.hasCount())
          setCount(other.getCount());
        if (other.hasRecord())
          setRecord(other.getRecord());
        if (other.hasBounds())
          setBounds(other.getBounds());
        if (other.hasTotal())
          setTotal(other.getTotal());
        if (other.hasCenpoi())
          mergeCenpoi(other.getCenpoi());
        if (other.hasSearchResult())
          mergeSearchResult(other.getSearchResult());
        if (other.hasSpellcorrect())
          mergeSpellcorrect(other.getSpellcorrect());
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public Builder mergeSearchResult(SearchResult value)
      {
        if (this.searchResultBuilder_ == null)
        {
          if (((0x80 & this.bitField0_) == 128) && (this.searchResult_ != SearchResult.getDefaultInstance()))
            this.searchResult_ = SearchResult.newBuilder(this.searchResult_).mergeFrom(value).buildPartial();
          else
            this.searchResult_ = value;
          onChanged();
        }
        else
        {
          this.searchResultBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 128;
        return this;
      }

      public Builder mergeSpellcorrect(CommonProtoBuf.Spellcorrect value)
      {
        if (this.spellcorrectBuilder_ == null)
        {
          if (((0x100 & this.bitField0_) == 256) && (this.spellcorrect_ != CommonProtoBuf.Spellcorrect.getDefaultInstance()))
            this.spellcorrect_ = CommonProtoBuf.Spellcorrect.newBuilder(this.spellcorrect_).mergeFrom(value).buildPartial();
          else
            this.spellcorrect_ = value;
          onChanged();
        }
        else
        {
          this.spellcorrectBuilder_.mergeFrom(value);
        }
        this.bitField0_ |= 256;
        return this;
      }

      public Builder setBounds(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x10 | this.bitField0_);
        this.bounds_ = value;
        onChanged();
        return this;
      }

      void setBounds(ByteString value)
      {
        this.bitField0_ = (0x10 | this.bitField0_);
        this.bounds_ = value;
        onChanged();
      }

      public Builder setCache(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x2 | this.bitField0_);
        this.cache_ = value;
        onChanged();
        return this;
      }

      void setCache(ByteString value)
      {
        this.bitField0_ = (0x2 | this.bitField0_);
        this.cache_ = value;
        onChanged();
      }

      public Builder setCenpoi(CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.cenpoiBuilder_ == null)
        {
          this.cenpoi_ = builderForValue.build();
          onChanged();
        }
        else
        {
          this.cenpoiBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 64;
        return this;
      }

      public Builder setCenpoi(CommonProtoBuf.POI value)
      {
        if (this.cenpoiBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          this.cenpoi_ = value;
          onChanged();
        }
        else
        {
          this.cenpoiBuilder_.setMessage(value);
        }
        this.bitField0_ |= 64;
        return this;
      }

      public Builder setCount(int value)
      {
        this.bitField0_ = (0x4 | this.bitField0_);
        this.count_ = value;
        onChanged();
        return this;
      }

      public Builder setRecord(int value)
      {
        this.bitField0_ = (0x8 | this.bitField0_);
        this.record_ = value;
        onChanged();
        return this;
      }

      public Builder setSearchResult(SearchResult.Builder builderForValue)
      {
        if (this.searchResultBuilder_ == null)
        {
          this.searchResult_ = builderForValue.build();
          onChanged();
        }
        else
        {
          this.searchResultBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 128;
        return this;
      }

      public Builder setSearchResult(SearchResult value)
      {
        if (this.searchResultBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          this.searchResult_ = value;
          onChanged();
        }
        else
        {
          this.searchResultBuilder_.setMessage(value);
        }
        this.bitField0_ |= 128;
        return this;
      }

      public Builder setSearchtime(String value)
      {
        if (value == null)
          throw new NullPointerException();
        this.bitField0_ = (0x1 | this.bitField0_);
        this.searchtime_ = value;
        onChanged();
        return this;
      }

      void setSearchtime(ByteString value)
      {
        this.bitField0_ = (0x1 | this.bitField0_);
        this.searchtime_ = value;
        onChanged();
      }

      public Builder setSpellcorrect(CommonProtoBuf.Spellcorrect.Builder builderForValue)
      {
        if (this.spellcorrectBuilder_ == null)
        {
          this.spellcorrect_ = builderForValue.build();
          onChanged();
        }
        else
        {
          this.spellcorrectBuilder_.setMessage(builderForValue.build());
        }
        this.bitField0_ |= 256;
        return this;
      }

      public Builder setSpellcorrect(CommonProtoBuf.Spellcorrect value)
      {
        if (this.spellcorrectBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          this.spellcorrect_ = value;
          onChanged();
        }
        else
        {
          this.spellcorrectBuilder_.setMessage(value);
        }
        this.bitField0_ |= 256;
        return this;
      }

      public Builder setTotal(int value)
      {
        this.bitField0_ = (0x20 | this.bitField0_);
        this.total_ = value;
        onChanged();
        return this;
      }
    }
  }

  public static abstract interface LocationSearchResponseOrBuilder extends MessageOrBuilder
  {
    public abstract String getBounds();

    public abstract String getCache();

    public abstract CommonProtoBuf.POI getCenpoi();

    public abstract CommonProtoBuf.POIOrBuilder getCenpoiOrBuilder();

    public abstract int getCount();

    public abstract int getRecord();

    public abstract SearchResult getSearchResult();

    public abstract SearchResultOrBuilder getSearchResultOrBuilder();

    public abstract String getSearchtime();

    public abstract CommonProtoBuf.Spellcorrect getSpellcorrect();

    public abstract CommonProtoBuf.SpellcorrectOrBuilder getSpellcorrectOrBuilder();

    public abstract int getTotal();

    public abstract boolean hasBounds();

    public abstract boolean hasCache();

    public abstract boolean hasCenpoi();

    public abstract boolean hasCount();

    public abstract boolean hasRecord();

    public abstract boolean hasSearchResult();

    public abstract boolean hasSearchtime();

    public abstract boolean hasSpellcorrect();

    public abstract boolean hasTotal();
  }

  public static final class SearchResult extends GeneratedMessage
    implements LocationSearchProtoBuf.SearchResultOrBuilder
  {
    private static final SearchResult defaultInstance = new SearchResult(true);
    public static final int POI_FIELD_NUMBER = 1;
    private List<CommonProtoBuf.POI> poi_;
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    private static long serialVersionUID;

    static
    {
      defaultInstance.initFields();
    }

    private SearchResult(Builder builder)
    {
      super(builder);
    }

    private SearchResult(boolean noInit)
    {
    }

    public static SearchResult getDefaultInstance()
    {
      return defaultInstance;
    }

    public SearchResult getDefaultInstanceForType()
    {
      return defaultInstance;
    }

    public static final Descriptors.Descriptor getDescriptor()
    {
      return LocationSearchProtoBuf.internal_static_SearchResult_descriptor;
    }

    private void initFields()
    {
      this.poi_ = Collections.emptyList();
    }

    public static Builder newBuilder()
    {
      return Builder.create();
    }

    public static Builder newBuilder(SearchResult prototype)
    {
      return newBuilder().mergeFrom(prototype);
    }

    public static SearchResult parseDelimitedFrom(InputStream input)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input))
        return builder.buildParsed();
      return null;
    }

    public static SearchResult parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      Builder builder = newBuilder();
      if (builder.mergeDelimitedFrom(input, extensionRegistry))
        return builder.buildParsed();
      return null;
    }

    public static SearchResult parseFrom(ByteString data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static SearchResult parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public static SearchResult parseFrom(CodedInputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static SearchResult parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return newBuilder().mergeFrom(input, extensionRegistry).buildParsed();
    }

    public static SearchResult parseFrom(InputStream input)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input)).buildParsed();
    }

    public static SearchResult parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException
    {
      return ((Builder)newBuilder().mergeFrom(input, extensionRegistry)).buildParsed();
    }

    public static SearchResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data)).buildParsed();
    }

    public static SearchResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException
    {
      return ((Builder)newBuilder().mergeFrom(data, extensionRegistry)).buildParsed();
    }

    public int getSerializedSize()
    {
      int memoized = this.memoizedSerializedSize;
      if (memoized != -1)
        return memoized;
      int size = 0;
      for (int index = 0; index < this.poi_.size(); index++)
        size += CodedOutputStream.computeMessageSize(1, this.poi_.get(index));
      int total = size + getUnknownFields().getSerializedSize();
      this.memoizedSerializedSize = total;
      return total;
    }

    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
    {
      return LocationSearchProtoBuf.internal_static_SearchResult_fieldAccessorTable;
    }

    public CommonProtoBuf.POI getPoi(int index)
    {
      return this.poi_.get(index);
    }

    public int getPoiCount()
    {
      return this.poi_.size();
    }

    public List<CommonProtoBuf.POI> getPoiList()
    {
      return this.poi_;
    }

    public CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int index)
    {
      return this.poi_.get(index);
    }

    public List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList()
    {
      return this.poi_;
    }

    public final boolean isInitialized()
    {
      byte memoized = this.memoizedIsInitialized;
      if (memoized != -1)
        return memoized == 1;
      for (int index = 0; index < getPoiCount(); index++)
      {
        if (!getPoi(index).isInitialized())
        {
          this.memoizedIsInitialized = 0;
          return false;
        }
      }
      this.memoizedIsInitialized = 1;
      return true;
    }

    public Builder newBuilderForType()
    {
      return newBuilder();
    }

    protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent)
    {
      return new Builder(parent);
    }

    public Builder toBuilder()
    {
      return newBuilder(this);
    }

    protected Object writeReplace()
      throws ObjectStreamException
    {
      return super.writeReplace();
    }

    public void writeTo(CodedOutputStream output)
      throws IOException
    {
      getSerializedSize();
      for (int index = 0; index < this.poi_.size(); index++)
        output.writeMessage(1, this.poi_.get(index));
      getUnknownFields().writeTo(output);
    }

    public static final class Builder extends GeneratedMessage.Builder<LocationSearchProtoBuf.SearchResult.Builder>
      implements LocationSearchProtoBuf.SearchResultOrBuilder
    {
      private List<CommonProtoBuf.POI> poi_ = Collections.emptyList();
      private RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> poiBuilder_;
      private int bitField0_;

      private Builder()
      {
        maybeForceBuilderInitialization();
      }

      private Builder(GeneratedMessage.BuilderParent parent)
      {
        super(parent);
        maybeForceBuilderInitialization();
      }

      private void ensurePoiIsMutable()
      {
        if ((0x1 & this.bitField0_) != 1)
        {
          this.poi_ = new ArrayList<>(this.poi_);
          this.bitField0_ = (0x1 | this.bitField0_);
        }
      }

      private LocationSearchProtoBuf.SearchResult buildParsed()
        throws InvalidProtocolBufferException
      {
        LocationSearchProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result).asInvalidProtocolBufferException();
        return result;
      }

      private static Builder create()
      {
        return new Builder();
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return LocationSearchProtoBuf.internal_static_SearchResult_descriptor;
      }

      private RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> getPoiFieldBuilder()
      {
        if (this.poiBuilder_ == null)
        {
          this.poiBuilder_ = new RepeatedFieldBuilder<>(this.poi_, (0x1 & this.bitField0_) == 1, getParentForChildren(), isClean());
          this.poi_ = null;
        }
        return this.poiBuilder_;
      }

      private void maybeForceBuilderInitialization()
      {
        if (LocationSearchProtoBuf.SearchResult.alwaysUseFieldBuilders)
          getPoiFieldBuilder();
      }

      public Builder addAllPoi(Iterable<? extends CommonProtoBuf.POI> values)
      {
        if (this.poiBuilder_ == null)
        {
          ensurePoiIsMutable();
          GeneratedMessage.Builder.addAll(values, this.poi_);
          onChanged();
          return this;
        }
        this.poiBuilder_.addAllMessages(values);
        return this;
      }

      public Builder addPoi(int index, CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null)
        {
          ensurePoiIsMutable();
          this.poi_.add(index, builderForValue.build());
          onChanged();
          return this;
        }
        this.poiBuilder_.addMessage(index, builderForValue.build());
        return this;
      }

      public Builder addPoi(int index, CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePoiIsMutable();
          this.poi_.add(index, value);
          onChanged();
          return this;
        }
        this.poiBuilder_.addMessage(index, value);
        return this;
      }

      public Builder addPoi(CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null)
        {
          ensurePoiIsMutable();
          this.poi_.add(builderForValue.build());
          onChanged();
          return this;
        }
        this.poiBuilder_.addMessage(builderForValue.build());
        return this;
      }

      public Builder addPoi(CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePoiIsMutable();
          this.poi_.add(value);
          onChanged();
          return this;
        }
        this.poiBuilder_.addMessage(value);
        return this;
      }

      public CommonProtoBuf.POI.Builder addPoiBuilder()
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().addBuilder(CommonProtoBuf.POI.getDefaultInstance());
      }

      public CommonProtoBuf.POI.Builder addPoiBuilder(int index)
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().addBuilder(index, CommonProtoBuf.POI.getDefaultInstance());
      }

      public LocationSearchProtoBuf.SearchResult build()
      {
        LocationSearchProtoBuf.SearchResult result = buildPartial();
        if (!result.isInitialized())
          throw newUninitializedMessageException(result);
        return result;
      }

      public LocationSearchProtoBuf.SearchResult buildPartial()
      {
        LocationSearchProtoBuf.SearchResult result = new LocationSearchProtoBuf.SearchResult(this);
        if (this.poiBuilder_ == null)
        {
          if ((0x1 & this.bitField0_) == 1)
          {
            this.poi_ = Collections.unmodifiableList(this.poi_);
            this.bitField0_ &= -2;
          }
          result.poi_ = this.poi_;
        }
        else
        {
          result.poi_ = this.poiBuilder_.build();
        }
        onBuilt();
        return result;
      }

      public Builder clear()
      {
        super.clear();
        if (this.poiBuilder_ == null)
        {
          this.poi_ = Collections.emptyList();
          this.bitField0_ &= -2;
          return this;
        }
        this.poiBuilder_.clear();
        return this;
      }

      public Builder clearPoi()
      {
        if (this.poiBuilder_ == null)
        {
          this.poi_ = Collections.emptyList();
          this.bitField0_ &= -2;
          onChanged();
          return this;
        }
        this.poiBuilder_.clear();
        return this;
      }

      public Builder clone()
      {
        return create().mergeFrom(buildPartial());
      }

      public LocationSearchProtoBuf.SearchResult getDefaultInstanceForType()
      {
        return LocationSearchProtoBuf.SearchResult.getDefaultInstance();
      }

      public Descriptors.Descriptor getDescriptorForType()
      {
        return LocationSearchProtoBuf.SearchResult.getDescriptor();
      }

      public CommonProtoBuf.POI getPoi(int index)
      {
        if (this.poiBuilder_ == null)
          return this.poi_.get(index);
        return this.poiBuilder_.getMessage(index);
      }

      public CommonProtoBuf.POI.Builder getPoiBuilder(int index)
      {
        return (CommonProtoBuf.POI.Builder)getPoiFieldBuilder().getBuilder(index);
      }

      public List<CommonProtoBuf.POI.Builder> getPoiBuilderList()
      {
        return getPoiFieldBuilder().getBuilderList();
      }

      public int getPoiCount()
      {
        if (this.poiBuilder_ == null)
          return this.poi_.size();
        return this.poiBuilder_.getCount();
      }

      public List<CommonProtoBuf.POI> getPoiList()
      {
        if (this.poiBuilder_ == null)
          return Collections.unmodifiableList(this.poi_);
        return this.poiBuilder_.getMessageList();
      }

      public CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int index)
      {
        if (this.poiBuilder_ == null)
          return this.poi_.get(index);
        return this.poiBuilder_.getMessageOrBuilder(index);
      }

      public List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList()
      {
        if (this.poiBuilder_ != null)
          return this.poiBuilder_.getMessageOrBuilderList();
        return Collections.unmodifiableList(this.poi_);
      }

      protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return LocationSearchProtoBuf.internal_static_SearchResult_fieldAccessorTable;
      }

      public final boolean isInitialized()
      {
        for (int index = 0; index < getPoiCount(); index++)
        {
          if (!getPoi(index).isInitialized())
            return false;
        }
        return true;
      }

      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder(getUnknownFields());
        while (true)
        {
          int tag = input.readTag();
          switch (tag)
          {
          case 0:
            setUnknownFields(unknownFields.build());
            onChanged();
            return this;
          case 10:
            CommonProtoBuf.POI.Builder poiBuilder = CommonProtoBuf.POI.newBuilder();
            input.readMessage(poiBuilder, extensionRegistry);
            addPoi(poiBuilder.buildPartial());
            break;
          default:
            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag))
            {
              setUnknownFields(unknownFields.build());
              onChanged();
              return this;
            }
            break;
          }
        }
      }

      public Builder mergeFrom(Message other)
      {
        if ((other instanceof LocationSearchProtoBuf.SearchResult))
          return mergeFrom((LocationSearchProtoBuf.SearchResult)other);
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(LocationSearchProtoBuf.SearchResult other)
      {
        if (other == LocationSearchProtoBuf.SearchResult.getDefaultInstance())
          return this;
        if (this.poiBuilder_ == null)
        {
          if (!other.poi_.isEmpty())
          {
            if (this.poi_.isEmpty())
            {
              this.poi_ = other.poi_;
              this.bitField0_ &= -2;
            }
            else
            {
              ensurePoiIsMutable();
              this.poi_.addAll(other.poi_);
            }
            onChanged();
          }
        }
        else if (!other.poi_.isEmpty())
        {
          if (this.poiBuilder_.isEmpty())
          {
            this.poiBuilder_.dispose();
            this.poiBuilder_ = null;
            this.poi_ = other.poi_;
            this.bitField0_ &= -2;
            RepeatedFieldBuilder<CommonProtoBuf.POI, CommonProtoBuf.POI.Builder, CommonProtoBuf.POIOrBuilder> fieldBuilder = null;
            if (LocationSearchProtoBuf.SearchResult.alwaysUseFieldBuilders)
              fieldBuilder = getPoiFieldBuilder();
            this.poiBuilder_ = fieldBuilder;
          }
          else
          {
            this.poiBuilder_.addAllMessages(other.poi_);
          }
        }
        mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      public Builder removePoi(int index)
      {
        if (this.poiBuilder_ == null)
        {
          ensurePoiIsMutable();
          this.poi_.remove(index);
          onChanged();
          return this;
        }
        this.poiBuilder_.remove(index);
        return this;
      }

      public Builder setPoi(int index, CommonProtoBuf.POI.Builder builderForValue)
      {
        if (this.poiBuilder_ == null)
        {
          ensurePoiIsMutable();
          this.poi_.set(index, builderForValue.build());
          onChanged();
          return this;
        }
        this.poiBuilder_.setMessage(index, builderForValue.build());
        return this;
      }

      public Builder setPoi(int index, CommonProtoBuf.POI value)
      {
        if (this.poiBuilder_ == null)
        {
          if (value == null)
            throw new NullPointerException();
          ensurePoiIsMutable();
          this.poi_.set(index, value);
          onChanged();
          return this;
        }
        this.poiBuilder_.setMessage(index, value);
        return this;
      }
    }
  }

  public static abstract interface SearchResultOrBuilder extends MessageOrBuilder
  {
    public abstract CommonProtoBuf.POI getPoi(int index);

    public abstract int getPoiCount();

    public abstract List<CommonProtoBuf.POI> getPoiList();

    public abstract CommonProtoBuf.POIOrBuilder getPoiOrBuilder(int index);

    public abstract List<? extends CommonProtoBuf.POIOrBuilder> getPoiOrBuilderList();
  }
}
